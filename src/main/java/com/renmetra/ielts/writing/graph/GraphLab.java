/*
 * Keeps one process-wide list of graph samples read from the database and finds samples in it by
 * id. get builds the shared instance on first use and again whenever the list is empty. The two
 * update methods copy a sample's starred or completed flag into StarLab or CompletedLab and into
 * the database, adding or removing the record to match the flag's current value.
 */
package com.renmetra.ielts.writing.graph;

import android.content.Context;

import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.completed.Completed;
import com.renmetra.ielts.writing.completed.CompletedLab;
import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.model.Sample;
import com.renmetra.ielts.writing.star.Star;
import com.renmetra.ielts.writing.star.StarLab;

import java.util.ArrayList;

public class GraphLab {

    private ArrayList<Sample> mGraphs;
    private static GraphLab sGraphLab;
    private Context context;


    private GraphLab(Context appContext) {
        context = appContext;
        mGraphs = createItemList();
    }

    private ArrayList<Sample> createItemList() {
        return DataBaseHelper.getInstance(context).getGraphSamples();
    }

    public static GraphLab get(Context c) {
        // An empty list causes a reload, so each call reads the database again until at least one
        // sample is found. Only the application context is kept, so the shared instance does not
        // hold onto the caller's activity.
        if (sGraphLab == null || sGraphLab.getGraphs().isEmpty()) {
            sGraphLab = new GraphLab(c.getApplicationContext());
        }
        return sGraphLab;
    }

    /**
     * Linear search that returns the first sample with a matching id, or null when none matches.
     */
    public Sample getGraph(int id) {
        for (Sample c : mGraphs) {
            if (c.getId() == id)
                return c;
        }
        return null;
    }

    public ArrayList<Sample> getGraphs() {
        return mGraphs;
    }

    /**
     * Expects the flag to be set to its new value already: true adds the sample to StarLab and
     * inserts it in the database, while false removes it from both. Both records are keyed by the
     * sample id and the GRAPH_SAMPLE module value.
     */
    public void updateGraphStar(Sample sample) {
        if (sample.isStar()) {
            StarLab.get(context).addItemStar(new Star(sample.getId(), Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue(), sample.getModelFullText()));
            DataBaseHelper.getInstance(context).insertStar(sample.getId(), Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue());
        } else {
            StarLab.get(context).removeItemStar(new Star(sample.getId(), Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue(),  sample.getModelFullText()));
            DataBaseHelper.getInstance(context).deleteStar(sample.getId(), Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue());
        }
    }

    /**
     * Works like updateGraphStar, but for the completed flag, using CompletedLab together with
     * insertCompleted and deleteCompleted.
     */
    public void updateGraphCompleted(Sample sample) {
        if (sample.isRead()) {
            CompletedLab.get(context).addItemCompleted(new Completed(sample.getId(), Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue(), sample.getModelFullText()));
            DataBaseHelper.getInstance(context).insertCompleted(sample.getId(), Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue());
        } else {
            CompletedLab.get(context).removeItemCompleted(new Completed(sample.getId(), Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue(), sample.getModelFullText()));
            DataBaseHelper.getInstance(context).deleteCompleted(sample.getId(), Enums.APPLICATION_MODULE.GRAPH_SAMPLE.getValue());
        }
    }


}
