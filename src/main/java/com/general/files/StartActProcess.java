/*
 * Starts an activity class from the held Context, first copying a Bundle's extras into the intent
 * when one is given. No intent flags are added, so the Context must be one that can start
 * activities directly.
 */
package com.general.files;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class StartActProcess {
    Context mContext;

    public StartActProcess(Context mContext) {
        this.mContext = mContext;
    }

    public void startAct(Class<?> cls) {
        mContext.startActivity(new Intent(mContext, cls));
    }

    public void startActWithData(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
