/*
 * A connect button made of three stacked states, an idle image and two Lottie animations, inflated
 * into this frame and bound by ButterKnife. Only the switch into the connecting state is handled
 * here. Clicks go to an inner clickView rather than to the frame itself.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.app.fast.vpn.R;

public class ConnectButton extends FrameLayout {

    @BindView(R.id.connecting)
    public LottieAnimationView connecting;
    @BindView(R.id.connected)
    public LottieAnimationView connected;
    @BindView(R.id.notConnect)
    public ImageView notConnect;
    @BindView(R.id.clickView)
    public View clickView;

    public ConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.connect_btn_layout, this);
        // Binding must come after inflation, since the fields are looked up among the inflated
        // children that showConnecting and setOnClickListener use.
        ButterKnife.bind(this, layout);
    }

    public void showConnecting() {
        notConnect.setVisibility(View.GONE);
        hideAnimation(connected);
        // Restarts from the first frame and loops without end until the animation is cancelled.
        connecting.setFrame(0);
        connecting.setVisibility(View.VISIBLE);
        connecting.setRepeatCount(ValueAnimator.INFINITE);
        connecting.playAnimation();
    }

    public final void hideAnimation(LottieAnimationView animationView) {
        if (animationView.isAnimating()) animationView.cancelAnimation();
        animationView.setVisibility(View.GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only touches on clickView reach the listener; the rest of the frame gets no listener
        // through this method.
        clickView.setOnClickListener(listener);
    }
}
