/*
 * Shows an incoming push notice as a two-button SweetAlertDialog hosted in a DialogFragment.
 * newInstance stores type, fightid, title and content in the fragment arguments. onCreateDialog
 * reads them back, and when type starts with "1" the confirm button clears the personal-message
 * badge and opens MessageActivity with the same four values.
 */
package com.bradador.badminton.model;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradador.badminton.activity.MessageActivity;

public class PushDialog extends DialogFragment {

    /**
     * Values travel in the arguments Bundle rather than in fields, so the framework can hand them
     * back when it recreates the fragment.
     */
    public static PushDialog newInstance(String type, String fightid, String title, String content) {
        PushDialog fragment = new PushDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("fightid", fightid);
        args.putString("title", title);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String type = getArguments().getString("type");
        final String fightid = getArguments().getString("fightid");
        final String title = getArguments().getString("title");
        final String content = getArguments().getString("content");

        SweetAlertDialog ad = new SweetAlertDialog(getActivity(),
                SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setCancelText("忽略")
                .setConfirmText("查看")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // Both the SweetAlertDialog and its hosting fragment are dismissed.
                        // dismissAllowingStateLoss lets this run even after the activity has saved
                        // its state.
                        PushDialog.this.dismissAllowingStateLoss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Only types beginning with "1", such as "101", hide the badge and open
                        // MessageActivity; any other type just closes the dialog.
                        if(type.startsWith("1")){
                            BadgeManager.getInstance().PersonalMessage_Badge_Hide(getActivity());
                            Intent intent = new Intent(getActivity(), MessageActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("fightid", fightid);
                            intent.putExtra("title", title);
                            intent.putExtra("content", content);
                            getActivity().startActivity(intent);
                        }
                        sDialog.dismiss();
                        PushDialog.this.dismissAllowingStateLoss();
                    }
                });
        // Taps outside the dialog do not close it, so the user has to pick one of the two buttons.
        ad.setCanceledOnTouchOutside(false);
        return ad;
    }
}
