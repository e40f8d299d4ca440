/*
 * Shows the open-source libraries screen from its layout and installs the layout's toolbar as the
 * activity's action bar.
 */
package com.renmetra.ielts.writing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class OpenSourceLibrariesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_source_libraries);
        Toolbar toolbar = findViewById(R.id.toolbarSupportLib);
        setSupportActionBar(toolbar);
    }
}
