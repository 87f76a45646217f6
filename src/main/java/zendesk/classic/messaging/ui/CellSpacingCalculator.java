package zendesk.classic.messaging.ui;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.CollectionUtils;
import zendesk.classic.messaging.ChatEvent;
import zendesk.classic.messaging.DimenRes;

/**
 * Decides grouping for a list of events from each event's kind and neighbours. Example: user,
 * agent A, agent A, agent B gives dividers VISIBLE, VISIBLE, GONE, VISIBLE.
 */
public class CellSpacingCalculator {

    private final int groupSpacing;
    private final int defaultSpacing;

    /**
     * Pixel sizes are read once here. Later resource changes need a new instance.
     */
    public CellSpacingCalculator(@NonNull Resources res) {
        defaultSpacing = res.getDimensionPixelSize(DimenRes.zui_cell_vertical_spacing_default);
        groupSpacing = res.getDimensionPixelSize(DimenRes.zui_cell_vertical_spacing_group);
    }

    /**
     * System messages and any other events fall under NONE.
     */
    private enum CellKind {QUERY, RESPONSE, NONE}

    /**
     * Response is tested first, so an event that is both a Response and a target counts as
     * RESPONSE.
     */
    private static CellKind kindOf(@NonNull ChatEvent event) {
        if (event instanceof ChatEvent.Response) {
            return CellKind.RESPONSE;
        } else if (event instanceof ChatEvent.MessageTarget || event instanceof ChatEvent.SelectionTarget) {
            return CellKind.QUERY;
        } else {
            return CellKind.NONE;
        }
    }

    /**
     * previous and next are null at the ends of the list.
     */
    private CellVisibility createSpacing(ChatEvent previous, @NonNull ChatEvent current, ChatEvent next) {
        return new CellVisibility(
                getDividerVisibility(current, previous),
                getSpacingBelow(current, next),
                getGroupVisibility(current, next));
    }

    /**
     * Visibility of the view closing a cell; shown where a group of cells ends
     */
    int getGroupVisibility(@NonNull ChatEvent current, ChatEvent next) {
        CellKind kind = kindOf(current);
        // never shown on user text or questions
        if (kind == CellKind.QUERY) {
            return View.INVISIBLE;
        } else if (next == null) {
            return View.VISIBLE;
        } else if (kind != kindOf(next)) {
            return View.VISIBLE;
        } else if (current instanceof ChatEvent.Response && next instanceof ChatEvent.Response) {
            // answers from different authors end the group
            String authorId = ((ChatEvent.Response) current).getAgentDetails().getAgentId();
            String nextId = ((ChatEvent.Response) next).getAgentDetails().getAgentId();
            return authorId.equals(nextId) ? View.INVISIBLE : View.VISIBLE;
        } else {
            // cells of the same kind are grouped
            return View.INVISIBLE;
        }
    }

    /**
     * Example: agent then agent gives groupSpacing, agent then user gives defaultSpacing, and the
     * last item gets defaultSpacing.
     */
    int getSpacingBelow(@NonNull ChatEvent current, ChatEvent next) {

        if (next == null) {
            // default spacing under items at end
            return defaultSpacing;
        } else if (next instanceof ChatEvent.SystemMessage) {
            // always group spacing above system messages
            return groupSpacing;
        } else if (kindOf(current) == kindOf(next)) {
            // same type of thing
            return groupSpacing;
        } else {
            // changing kind of cell
            return defaultSpacing;
        }
    }

    /**
     * Returns exactly one CellVisibility per event, in the same order. Callers index it alongside
     * the events.
     */
    public List<CellVisibility> buildSpacings(@NonNull List<ChatEvent> events) {
        if (CollectionUtils.isEmpty(events)) {
            return Collections.emptyList();
        }

        ChatEvent previous;
        ChatEvent current;
        ChatEvent next;
        List<CellVisibility> list = new ArrayList<>(events.size());

        for (int i = 0; i < events.size(); ++i) {
            previous = i > 0 ? events.get(i - 1) : null;
            current = events.get(i);
            next = i + 1 < events.size() ? events.get(i + 1) : null;
            list.add(createSpacing(previous, current, next));
        }
        return list;
    }

    /**
     * Visibility of the view heading a cell; hidden inside a group of cells
     */
    int getDividerVisibility(@NonNull ChatEvent current, ChatEvent previous) {
        CellKind kind = kindOf(current);
        // end user messages, questions and the first cell always show it
        if (kind == CellKind.QUERY || previous == null) {
            return View.VISIBLE;
        }
        if (kind != kindOf(previous)) {
            // the kind of cell changes
            return View.VISIBLE;
        }

        // Same-author consecutive responses hide the divider. The agent id must be non-null.
        if (current instanceof ChatEvent.Response && previous instanceof ChatEvent.Response) {
            String authorId = ((ChatEvent.Response) current).getAgentDetails().getAgentId();
            String nextId = ((ChatEvent.Response) previous).getAgentDetails().getAgentId();
            return authorId.equals(nextId) ? View.GONE : View.VISIBLE;
        }

        // cells of the same kind are grouped
        return View.GONE;
    }
}
