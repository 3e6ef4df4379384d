/*
 * A feedback screen with a fixed layout and a single button. A tap composes an email whose body
 * holds a short prompt followed by the device details from AppContext, and sends it through
 * AppContext with the subject Feedback. The ConnectView callbacks only forward to
 * ConnectViewDefaults.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.fast.vpn.R;

import lib.mvp.core.presenter.Presenter;
import common.util.AppContext;
import lib.app.core.vpn.ui.base.BaseFragment;
import lib.app.core.vpn.ui.base.BasePresenter;
import lib.app.core.vpn.ui.connect.ConnectView;
import lib.app.core.vpn.ui.connect.ConnectViewDefaults;
import app.ui.callbacks.ServerSelection;

public class ContactUsFragment extends BaseFragment implements ConnectView {

    @BindView(R.id.tv_feedback_btn)
    public TextView tvFeedbackBtn;


    @Override
    public void showMessage(int message) {
        ConnectViewDefaults.showMessage(this, message);
    }

    @Override
    public void showStatus(String status, String description) {
        ConnectViewDefaults.showStatus(this, status, description);
    }

    @Override
    public void showAvoidDialog() {
        ConnectViewDefaults.showAvoidDialog(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onConnectionChanged(boolean connected) {
        ConnectViewDefaults.onConnectionChanged(this, connected);
    }

    @Override
    public void onStateChanged(int status) {
        ConnectViewDefaults.onStateChanged(this, status);
    }

    @Override
    public Presenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public Presenter getPresenter() {
        // Declared to return Presenter, but it returns the presenter only when it implements
        // ServerSelection, and null otherwise.
        BasePresenter presenter = obtainPresenter();
        if(presenter instanceof ServerSelection) {
            return (ServerSelection) presenter;
        }
        return null;
    }

    @OnClick(R.id.tv_feedback_btn)
    public void onViewClicked() {
        // The three leading newlines put blank lines before the prompt at the top of the body.
        StringBuffer stringBuffer = new StringBuffer("\n\n\nYou can send the problems or suggestions to us.\n");
        stringBuffer.append(AppContext.getDeviceInfo());
        // The recipient and subject are fixed, so only the device info changes between sends.
        AppContext.sendEmail("support@feedback.example", "Feedback", stringBuffer.toString());
    }
}
