/*
 * Drives a scrolling notice banner for a DrvTransactionFragment through two message codes. Code 0
 * scrolls the text 10 px every 120 ms until the end test passes, then fades it out. Code 1 puts in
 * the next notice and restarts scrolling after 3 s. The plain and Alt views always get the same
 * text and offset. The handler reads and writes the fragment's noticeIndex, noticeCounter,
 * currentNotice and noticeList, and every case schedules its next message on fragment.handler, so
 * the cycle continues until messages are removed from that handler.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.callalio.app.http.api.token.NoticeListData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import databinding.DrvTransactionFragmentBinding;

@NBSInstrumented
class NoticeScrollHandler extends Handler {
    final DrvTransactionFragment fragment;

    /**
     * The looper passed in decides which thread runs handleMessage, and the views changed here
     * belong to the thread that created them.
     */
    NoticeScrollHandler(DrvTransactionFragment fragment, Looper lp){

        super(lp);
        this.fragment = fragment;
    }

    /**
     * Instrumentation hook: preRunMethod and sufRunMethod bracket each message, and the early
     * return in case 0 calls sufRunMethod itself so the pair stays matched.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        switch (msg.what) {
            case 0:// Scroll the notice text

                // Scrolling ends only when noticeIndex is past 300 and also ahead of both views'
                // real scrollX. For example, if scrollX stays at 250 while noticeIndex reaches
                // 310, both tests pass; if scrollX keeps pace at 310, then 310 > 310 fails and
                // scrolling continues.
                if (fragment.noticeIndex > 300
                        &&fragment.noticeIndex > Math.max(((DrvTransactionFragmentBinding) fragment.binding).noticeScrollAlt.getScrollX(), ((DrvTransactionFragmentBinding) fragment.binding).noticeScroll.getScrollX())) {
                    // Queued scroll ticks are dropped before the exit animation so none of them
                    // move the text while it plays; the next notice follows 1.5 s later.
                    fragment.handler.removeMessages(0);
                    ((DrvTransactionFragmentBinding) fragment.binding).noticeText.startAnimation(fragment.animation);
                    ((DrvTransactionFragmentBinding) fragment.binding).noticeTextAlt.startAnimation(fragment.animation);
                    // The more indicators animate only when visible, and their visibility was set
                    // from the current notice in case 1.
                    if (((DrvTransactionFragmentBinding) fragment.binding).noticeMore.getVisibility() == View.VISIBLE) {
                        ((DrvTransactionFragmentBinding) fragment.binding).noticeMore.startAnimation(fragment.animation);
                        ((DrvTransactionFragmentBinding) fragment.binding).noticeMoreAlt.startAnimation(fragment.animation);
                    }

                    fragment.handler.sendEmptyMessageDelayed(1, 1500);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                fragment.noticeIndex += 10;
                ((DrvTransactionFragmentBinding) fragment.binding).noticeScroll.setScrollX(fragment.noticeIndex);
                ((DrvTransactionFragmentBinding) fragment.binding).noticeScrollAlt.setScrollX(fragment.noticeIndex);
                fragment.handler.sendEmptyMessageDelayed(0, 120l);

                break;
            case 1:// Show the next notice
                // Removes any scroll tick still queued so that two scroll chains never run at the
                // same time.
                fragment.handler.removeMessages(0);
                fragment.noticeCounter += 1;
                // noticeCounter only grows, and the modulo wraps it over the list; with three
                // notices, a counter of 4 selects index 1.
                fragment.currentNotice = (NoticeListData) fragment.noticeList.get(fragment.noticeCounter%fragment.noticeList.size());
                String aContent = fragment.currentNotice.getRealContent();
                ((DrvTransactionFragmentBinding) fragment.binding).noticeMore.setVisibility( fragment.currentNotice.getMoreVisible() ? View.VISIBLE : View.GONE);
                ((DrvTransactionFragmentBinding) fragment.binding).noticeMoreAlt.setVisibility( fragment.currentNotice.getMoreVisible() ? View.VISIBLE : View.GONE);
                ((DrvTransactionFragmentBinding) fragment.binding).noticeText.setText(aContent);
                ((DrvTransactionFragmentBinding) fragment.binding).noticeTextAlt.setText(aContent);
                ((DrvTransactionFragmentBinding) fragment.binding).noticeScroll.setScrollX(0);
                ((DrvTransactionFragmentBinding) fragment.binding).noticeScrollAlt.setScrollX(0);
                ((DrvTransactionFragmentBinding) fragment.binding).noticeText.startAnimation(fragment.fadeInAnimation);
                ((DrvTransactionFragmentBinding) fragment.binding).noticeTextAlt.startAnimation(fragment.fadeInAnimation);
                // noticeMoreAlt was given the same visibility as noticeMore just above, so
                // checking one decides the fade-in for both.
                if (((DrvTransactionFragmentBinding) fragment.binding).noticeMoreAlt.getVisibility() == View.VISIBLE) {

                    ((DrvTransactionFragmentBinding) fragment.binding).noticeMore.startAnimation(fragment.fadeInAnimation);
                    ((DrvTransactionFragmentBinding) fragment.binding).noticeMoreAlt.startAnimation(fragment.fadeInAnimation);
                }

                // The offset restarts at 0 to match the scrollX reset above, and scrolling resumes
                // after a 3 s pause.
                fragment.noticeIndex = 0;
                fragment.handler.sendEmptyMessageDelayed(0, 3000l);
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

}
