/*
 * Controls a status area inside the given layout, made of a progress bar, a message and a refresh
 * line, by switching which of them are visible. The loading flag is true only between showLoading
 * and hideAll; the message methods leave it as it is. ErrorHandler reads this flag to choose
 * between the status view and a toast. INVISIBLE keeps each view's space in the layout.
 */
package com.pritatra.gt.nfr.Local;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritatra.gt.nfr.R;

public class LoadingStatusView {
    public boolean loading = false;
    private LinearLayout textContainer;
    private LinearLayout container;
    private TextView messageView;
    private TextView refreshView;
    private ProgressBar progressBar;

    /**
     * The container must hold views with the ids llText, tvMsg, tvTapRefresh and progressTrending.
     * findViewById returns null for a missing id, which would throw on the first visibility
     * change.
     */
    public LoadingStatusView(LinearLayout container) {
        this.container = container;
        textContainer = (LinearLayout) container.findViewById(R.id.llText);
        messageView = (TextView) container.findViewById(R.id.tvMsg);
        refreshView = (TextView) container.findViewById(R.id.tvTapRefresh);
        progressBar = (ProgressBar) container.findViewById(R.id.progressTrending);
    }

    public void showLoading() {
        container.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        loading = true;
    }

    public void showMessage(String msg) {
        messageView.setText(msg);
        // New params replace any weight or margins that llText had before, giving it wrap width
        // and full height.
        textContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        // showMessage keeps whatever text the refresh line already has, while
        // showMessageAndRefresh sets it first.
        refreshView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void showMessageAndRefresh(String msg, String refreshMsg) {
        messageView.setText(msg);
        refreshView.setText(refreshMsg);
        textContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void hideAll() {
        refreshView.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        // Clearing loading here makes later ErrorHandler calls show toasts until showLoading runs
        // again.
        container.setVisibility(View.INVISIBLE);
        loading = false;
    }

}
