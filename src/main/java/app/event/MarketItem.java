/*
 * Describes one selectable entry that can wrap a market record, an option value or just a name,
 * together with counters and display flags. Each constructor fills every field it does not take
 * with the same defaults: selectedCount, offset and total zero, visible and enabled true, checked,
 * selected and expanded false, level -1 and pinned true. No constructor sets option, and market or
 * name stay null unless a constructor takes them.
 */
package app.event;

import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.bz_trade.data.model.MarketEntity;

public class MarketItem {
  public OptionItemContent.OptionItemContentValue option;

  public int selectedCount;

  public MarketEntity market;

  public String name;

  public int offset;

  public int total;

  public int itemId;

  public int level;

  public boolean visible;

  public boolean enabled;

  public boolean checked;

  public boolean selected;

  public boolean expanded;

  public boolean pinned;

  /**
   * Id-only form; name, market and option all remain null.
   */
  public MarketItem(int itemId) {
    this.selectedCount = 0;
    this.offset = 0;
    this.total = 0;
    this.visible = true;
    this.enabled = true;
    this.checked = false;
    this.selected = false;
    this.expanded = false;
    // level begins at -1 rather than zero here and in every other constructor.
    this.level = -1;
    // pinned defaults to true in each constructor, unlike checked, selected and expanded.
    this.pinned = true;
    this.itemId = itemId;
  }

  /**
   * Takes an initial selectedCount; for example (5, 3) gives itemId 5, selectedCount 3, with
   * offset and total still 0.
   */
  public MarketItem(int itemId, int selectedCount) {
    this.offset = 0;
    this.total = 0;
    this.visible = true;
    this.enabled = true;
    this.checked = false;
    this.selected = false;
    this.expanded = false;
    this.level = -1;
    this.pinned = true;
    this.itemId = itemId;
    this.selectedCount = selectedCount;
  }

  /**
   * Adds a starting offset on top of selectedCount; total still begins at zero.
   */
  public MarketItem(int itemId, int selectedCount, int offset) {
    this.total = 0;
    this.visible = true;
    this.enabled = true;
    this.checked = false;
    this.selected = false;
    this.expanded = false;
    this.level = -1;
    this.pinned = true;
    this.itemId = itemId;
    this.selectedCount = selectedCount;
    this.offset = offset;
  }

  /**
   * Delegates to the four-argument form, so new MarketItem(7, m) ends with visible and enabled
   * true, expanded false and level -1.
   */
  public MarketItem(int itemId, MarketEntity market) {
    this(itemId, market, true, true);
  }

  public MarketItem(int itemId, MarketEntity market, boolean visible, boolean enabled) {
    this.selectedCount = 0;
    this.offset = 0;
    this.total = 0;
    this.selected = false;
    this.expanded = false;
    this.checked = false;
    this.level = -1;
    this.pinned = true;
    this.itemId = itemId;
    this.market = market;
    this.visible = visible;
    this.enabled = enabled;
  }

  /**
   * Only form that lets the caller choose expanded; selected and checked still begin false.
   */
  public MarketItem(int itemId, MarketEntity market, boolean visible, boolean enabled, boolean expanded) {
    this.selectedCount = 0;
    this.offset = 0;
    this.total = 0;
    this.selected = false;
    this.checked = false;
    this.level = -1;
    this.pinned = true;
    this.itemId = itemId;
    this.market = market;
    this.visible = visible;
    this.enabled = enabled;
    this.expanded = expanded;
  }

  /**
   * Name-based form with no market; every counter and flag takes the shared defaults.
   */
  public MarketItem(int itemId, String name) {
    this.selectedCount = 0;
    this.offset = 0;
    this.total = 0;
    this.visible = true;
    this.enabled = true;
    this.checked = false;
    this.selected = false;
    this.expanded = false;
    this.level = -1;
    this.pinned = true;
    this.itemId = itemId;
    this.name = name;
  }

  /**
   * Name-based form that also sets selectedCount; market stays null.
   */
  public MarketItem(int itemId, String name, int selectedCount) {
    this.offset = 0;
    this.total = 0;
    this.visible = true;
    this.enabled = true;
    this.checked = false;
    this.selected = false;
    this.expanded = false;
    this.level = -1;
    this.pinned = true;
    this.itemId = itemId;
    this.name = name;
    this.selectedCount = selectedCount;
  }
}
