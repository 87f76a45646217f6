/*
 * Abstract binding base that collects a large layout's views into public final fields: panels, tab
 * rows, pagers, lists, a tab layout, many text views, and plain divider and marker views. Callers
 * then reach these views without looking them up. Each field is assigned exactly once in the
 * constructor from the argument of the same name. The class adds no binding logic or setter of its
 * own, and the bound AssetViewModel sits in tabPagerAdapter for a subclass to use.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.AssetViewModel;

import com.callalio.app.ui.widget.MyViewPager;
import com.callalio.app.ui.widget.NoScrollViewPager;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;

public abstract class TradeTabsBinding2 extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout topPanel;
  @NonNull
  public final ConstraintLayout bottomPanel;
  @NonNull
  public final ImageView logoImage;
  /**
   * The tab rows are separate fields assigned by position, so reordering the parameters changes
   * which row each name refers to.
   */
  @NonNull
  public final LinearLayout tabRowOne;
  @NonNull
  public final LinearLayout tabRowTwo;
  @NonNull
  public final LinearLayout tabRowThree;
  @NonNull
  public final LinearLayout tabRowFour;
  @NonNull
  public final LinearLayout tabRowFive;
  @NonNull
  public final NoScrollViewPager contentPager;
  /**
   * Nothing in this class sets an adapter or layout manager on these RecyclerViews.
   */
  @NonNull
  public final RecyclerView listOne;
  @NonNull
  public final RecyclerView listTwo;
  @NonNull
  public final RecyclerView listThree;
  @NonNull
  public final MyCommonTabLayout tabLayout;
  /**
   * The TextView fields form one long block of the same type. Because the constructor takes them
   * by position, a misplaced argument compiles and silently puts one text view in another's field.
   */
  @NonNull
  public final TextView priceText;
  @NonNull
  public final TextView changeText;
  @NonNull
  public final TextView highText;
  @NonNull
  public final TextView lowText;
  @NonNull
  public final TextView volumeText;
  @NonNull
  public final TextView turnoverText;
  @NonNull
  public final TextView openText;
  @NonNull
  public final TextView closeText;
  @NonNull
  public final TextView amountText;
  @NonNull
  public final TextView feeText;
  @NonNull
  public final TextView statusText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView buyLabel;
  @NonNull
  public final TextView sellLabel;
  @NonNull
  public final TextView askText;
  @NonNull
  public final TextView bidText;
  @NonNull
  public final TextView lastText;
  @NonNull
  public final TextView markText;
  @NonNull
  public final TextView rateText;
  @NonNull
  public final TextView spreadText;
  @NonNull
  public final TextView depthText;
  @NonNull
  public final TextView tradesText;
  @NonNull
  public final TextView highLabel;
  @NonNull
  public final TextView lowLabel;
  @NonNull
  public final TextView netText;
  @NonNull
  public final TextView totalText;
  /**
   * dividerTop and dividerA through dividerI are plain View references; this class neither shows
   * nor hides them.
   */
  @NonNull
  public final View dividerTop;
  @NonNull
  public final View dividerA;
  @NonNull
  public final View dividerB;
  @NonNull
  public final View dividerC;
  @NonNull
  public final View dividerD;
  @NonNull
  public final View dividerE;
  @NonNull
  public final View dividerF;
  @NonNull
  public final View dividerG;
  @NonNull
  public final View dividerH;
  @NonNull
  public final View dividerI;
  @NonNull
  public final TextView headerText;
  @NonNull
  public final TextView footerText;
  /**
   * cursorView, indicatorView and overlayView are typed as View, so a caller that needs a more
   * specific type has to cast.
   */
  @NonNull
  public final View cursorView;
  @NonNull
  public final View indicatorView;
  @NonNull
  public final View overlayView;
  @NonNull
  public final MyViewPager firstPager;
  @NonNull
  public final MyViewPager secondPager;
  /**
   * Unlike the view fields, this is protected and not final; with no setter here, only this
   * package or a subclass can write it.
   */
  protected AssetViewModel tabPagerAdapter;

  /**
   * Takes the binding component, root view and local observable count for ViewDataBinding, then
   * every view in field declaration order. Each argument is copied to the field of the same name
   * with no null check or change.
   */
  protected TradeTabsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout topPanel, ConstraintLayout bottomPanel, ImageView logoImage,
      LinearLayout tabRowOne, LinearLayout tabRowTwo, LinearLayout tabRowThree,
      LinearLayout tabRowFour, LinearLayout tabRowFive, NoScrollViewPager contentPager,
      RecyclerView listOne, RecyclerView listTwo, RecyclerView listThree,
      MyCommonTabLayout tabLayout, TextView priceText, TextView changeText, TextView highText,
      TextView lowText, TextView volumeText, TextView turnoverText, TextView openText,
      TextView closeText, TextView amountText, TextView feeText, TextView statusText,
      TextView timeText, TextView buyLabel, TextView sellLabel, TextView askText, TextView bidText,
      TextView lastText, TextView markText, TextView rateText, TextView spreadText,
      TextView depthText, TextView tradesText, TextView highLabel, TextView lowLabel,
      TextView netText, TextView totalText, View dividerTop, View dividerA, View dividerB,
      View dividerC, View dividerD, View dividerE, View dividerF, View dividerG, View dividerH,
      View dividerI, TextView headerText, TextView footerText, View cursorView, View indicatorView,
      View overlayView, MyViewPager firstPager, MyViewPager secondPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.logoImage = logoImage;
    this.tabRowOne = tabRowOne;
    this.tabRowTwo = tabRowTwo;
    this.tabRowThree = tabRowThree;
    this.tabRowFour = tabRowFour;
    this.tabRowFive = tabRowFive;
    this.contentPager = contentPager;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.listThree = listThree;
    this.tabLayout = tabLayout;
    this.priceText = priceText;
    this.changeText = changeText;
    this.highText = highText;
    this.lowText = lowText;
    this.volumeText = volumeText;
    this.turnoverText = turnoverText;
    this.openText = openText;
    this.closeText = closeText;
    this.amountText = amountText;
    this.feeText = feeText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.buyLabel = buyLabel;
    this.sellLabel = sellLabel;
    this.askText = askText;
    this.bidText = bidText;
    this.lastText = lastText;
    this.markText = markText;
    this.rateText = rateText;
    this.spreadText = spreadText;
    this.depthText = depthText;
    this.tradesText = tradesText;
    this.highLabel = highLabel;
    this.lowLabel = lowLabel;
    this.netText = netText;
    this.totalText = totalText;
    this.dividerTop = dividerTop;
    this.dividerA = dividerA;
    this.dividerB = dividerB;
    this.dividerC = dividerC;
    this.dividerD = dividerD;
    this.dividerE = dividerE;
    this.dividerF = dividerF;
    this.dividerG = dividerG;
    this.dividerH = dividerH;
    this.dividerI = dividerI;
    this.headerText = headerText;
    this.footerText = footerText;
    this.cursorView = cursorView;
    this.indicatorView = indicatorView;
    this.overlayView = overlayView;
    this.firstPager = firstPager;
    this.secondPager = secondPager;
  }
}
