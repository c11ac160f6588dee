/*
 * Dialog that presents a new app version with its description and passes both button taps to a
 * listener the caller supplies. The caller must use the four-argument show. It stores the version
 * text and the listener in fields before the fragment is shown, so onCreateView finds them set.
 * Neither button dismisses the dialog itself; closing it is left to the listener.
 */
package com.soldalix.bodyweightnote.view.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.soldalix.bodyweightnote.R;

/**
 * Offers a new version with its description; the buttons go to the caller's listener, which
 * decides whether to dismiss.
 */
public class AppUpdateDialog extends DialogFragment {

    private String versionName;
    private String versionDesc;
    private IBtnClickListenerRecall mBtnClickListenerRecall;

    public void show(String versionName, String versionDesc, FragmentManager manager, IBtnClickListenerRecall listener) {
        this.versionName = versionName;
        this.versionDesc = versionDesc;
        this.mBtnClickListenerRecall = listener;
        // The fields must be set before this call, since onCreateView reads them once the dialog
        // is shown.
        show(manager, "AppUpdateDialog");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        ((TextView) view.findViewById(R.id.tv_app_update_version)).setText(getString(R.string.Main_Label_NewVersion, versionName));
        ((TextView) view.findViewById(R.id.tv_app_update_desc)).setText(versionDesc);
        // The listener must not be null, because each tap calls it directly.
        view.findViewById(R.id.tv_app_update_cancelBtn).setOnClickListener(v -> mBtnClickListenerRecall.cancelBtnClickListener());
        view.findViewById(R.id.tv_app_update_okBtn).setOnClickListener(v -> mBtnClickListenerRecall.okBtnClickListener());
        return view;
    }
}
