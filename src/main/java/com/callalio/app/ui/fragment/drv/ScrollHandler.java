/*
 * Runs the notice marquee of a CopyTransactionFragment on a given Looper. The scroll offset,
 * cursor, notice list, animations and binding all live on the owner and are read and written
 * directly. Message 0 scrolls both notice copies 10 pixels every 120 ms until the text has reached
 * its end, then fades out and sends message 1 after 1500 ms. Message 1 moves to the next notice in
 * a cycle, resets both copies and fades them in. It then sends message 0 after 3000 ms, so the two
 * messages alternate for as long as they are posted.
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

import databinding.CopyTransactionBinding;

@NBSInstrumented
class ScrollHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler;
    /**
     * Provides all state, and the follow-up messages are posted through owner.noticeHandler, not
     * through this instance directly.
     */
    final CopyTransactionFragment owner;

    ScrollHandler(CopyTransactionFragment owner, Looper looper) {
        super(looper);
        this.nbsHandler = new NBSRunnableInspect();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        switch (msg.what) {
            case 0://文字滚动
                // When the requested offset exceeds what both views report, neither view followed
                // it, which is taken as the end of the text; the 300 minimum means even short text
                // scrolls for 31 ticks, from 0 up to 310, about 3.7 s.
                if (owner.scrollX > 300 && owner.scrollX > Math.max(((CopyTransactionBinding) owner.binding).noticeScrollSecond.getScrollX(),
                        ((CopyTransactionBinding) owner.binding).noticeScroll.getScrollX())) {
                    // Pending scroll ticks are dropped so nothing scrolls during the fade-out.
                    owner.noticeHandler.removeMessages(0);
                    ((CopyTransactionBinding)owner.binding).noticeText.startAnimation(owner.fadeOutAnimation);
                    ((CopyTransactionBinding)owner.binding).noticeTextSecond.startAnimation(owner.fadeOutAnimation);
                    // The more views fade only when shown, because hidden ones have nothing to
                    // animate.
                    if (((CopyTransactionBinding)owner.binding).moreView.getVisibility()==View.VISIBLE){
                        ((CopyTransactionBinding) owner.binding).moreView.startAnimation(owner.fadeOutAnimation);
                        ((CopyTransactionBinding) owner.binding).moreViewSecond.startAnimation(owner.fadeOutAnimation);
                    }
                    owner.noticeHandler.sendEmptyMessageDelayed(1, 1500);
                    break;
                }
                // Both copies get the same offset so they stay in step.
                owner.scrollX = owner.scrollX + 10;
                ((CopyTransactionBinding) owner.binding).noticeScroll.setScrollX(owner.scrollX);
                ((CopyTransactionBinding) owner.binding).noticeScrollSecond.setScrollX(owner.scrollX);
                owner.noticeHandler.sendEmptyMessageDelayed(0, 120);
                break;
            case 1:// 切换
                // Drops any stray scroll tick, so scrolling of the new notice starts only from the
                // message sent below.
                owner.noticeHandler.removeMessages(0);

                owner.noticeCursor++;
                // The modulo wraps the cursor over the list, so with 3 notices a cursor of 5 picks
                // index 2; an empty list would make this divide by zero.
                owner.currentNotice = (NoticeListData) owner.noticeList.get(owner.noticeCursor % owner.noticeList.size());
                String currentNoticeContent =owner.currentNotice.getRealContent();

                ((CopyTransactionBinding)owner.binding).moreView.setVisibility(owner.currentNotice.getMoreVisible() ? View.VISIBLE : View.GONE);
                ((CopyTransactionBinding)owner.binding).moreViewSecond.setVisibility(owner.currentNotice.getMoreVisible() ? View.VISIBLE : View.GONE);
                ((CopyTransactionBinding)owner.binding).noticeText.setText(currentNoticeContent);
                ((CopyTransactionBinding)owner.binding).noticeTextSecond.setText(currentNoticeContent);
                ((CopyTransactionBinding)owner.binding).noticeScroll.setScrollX(0);
                ((CopyTransactionBinding)owner.binding).noticeScrollSecond.setScrollX(0);
                ((CopyTransactionBinding)owner.binding).noticeText.startAnimation(owner.fadeInAnimation);
                ((CopyTransactionBinding)owner.binding).noticeTextSecond.startAnimation(owner.fadeInAnimation);
                // moreViewSecond was set just above to the same visibility as moreView, so its
                // check covers both.
                if (((CopyTransactionBinding)owner.binding).moreViewSecond.getVisibility()==View.VISIBLE){
                    ((CopyTransactionBinding) owner.binding).moreView.startAnimation(owner.fadeInAnimation);
                    ((CopyTransactionBinding) owner.binding).moreViewSecond.startAnimation(owner.fadeInAnimation);
                }
                // The offset starts again at 0, and the new notice is held still for 3000 ms
                // before scrolling resumes.
                owner.scrollX = 0;
                owner.noticeHandler.sendEmptyMessageDelayed(0, 3000);
                break;
        }
        // Both cases, including the early break at the end of the text, reach this closing
        // instrumentation call.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
