/*
 * A Runnable that shows a short delete-success toast, using the activity held by the given
 * DeleteClubCallback as its context; run it on the UI thread.
 */
package com.bradador.badminton.activity.BS;

import android.widget.Toast;

class DeleteSuccessToast implements Runnable{

    final DeleteClubCallback callback;

    DeleteSuccessToast( final DeleteClubCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        Toast.makeText(callback.activity,"删除成功",Toast.LENGTH_SHORT).show();
    }
}
