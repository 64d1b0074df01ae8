package com.zentafen.matchlocal.widget.cardstack;

import android.widget.BaseAdapter;

/**
 * Base of the adapters a WidgetAdapterView stacks: position 0 is the top card.
 */
public abstract class WidgetAdapterBase extends BaseAdapter {
}
