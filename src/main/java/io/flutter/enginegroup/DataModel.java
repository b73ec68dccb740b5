/*
 * Holds one lazily created shared instance that owns a single TdxFlutterEngineGroup.
 * initFlutterEngineGroup must run with a Context before getFlutterEngineGroup returns anything but
 * null.
 */
package io.flutter.enginegroup;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DataModel {
    private ArrayList<WeakReference<DataModelObserver>> observers = new ArrayList(0);

    private TdxFlutterEngineGroup mEnginesGroup = null;

    private static DataModel mDataModel;


    private int counter;

    public DataModel() {
        counter = 0;
    }

    /**
     * Creates the shared instance on first call. The public constructor can still build separate
     * instances that do not share this engine group.
     */
    public static DataModel getInstance(){
        if (mDataModel == null){
            mDataModel = new DataModel();
        }
        return mDataModel;
    }

    public void initFlutterEngineGroup(Context context){
        // Later calls keep the first group, so the Context passed first is the one it is built
        // with.
        if(mEnginesGroup==null)
            mEnginesGroup = new TdxFlutterEngineGroup(context);
    }

    public TdxFlutterEngineGroup getFlutterEngineGroup(){
        return mEnginesGroup;
    }

    public int getCounter() {
        return counter;
    }
}
