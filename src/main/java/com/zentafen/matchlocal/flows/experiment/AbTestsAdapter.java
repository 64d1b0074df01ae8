/*
 * Shows each AbTest of a RealmList as a row with its name, variant name and in-test checkbox. The
 * list is held by reference, so values written to it elsewhere appear the next time a row is
 * drawn.
 */
package com.zentafen.matchlocal.flows.experiment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.AbTest;

import io.realm.RealmList;

public class AbTestsAdapter extends BaseAdapter
{
  private RealmList<AbTest> abTests;

  public AbTestsAdapter(RealmList<AbTest> abTests)
  {
    this.abTests = abTests;
  }

  @Override
  public int getCount()
  {
    return abTests.size();
  }

  @Override
  public Object getItem(int position)
  {
    // No item objects or ids are offered; callers index the list by position themselves.
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // A new row inflates abtest_item and caches its three views in a ViewHolder; a recycled row
    // takes the holder from its tag.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.abtest_item, parent, false);
      holder = new ViewHolder();
      holder.testName = (TextView) convertView.findViewById(R.id.testName);
      holder.variantName = (TextView) convertView.findViewById(R.id.variantName);
      holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
    }
    else
    {
      holder = (ViewHolder) convertView.getTag();
    }

    AbTest abTest = abTests.get(position);
    holder.testName.setText(abTest.getName());
    holder.variantName.setText(abTest.getVariantName());
    holder.checkBox.setChecked(abTest.getIsInTest());

    // The tag is reset on each call, which also stores the holder for rows inflated above.
    convertView.setTag(holder);
    return convertView;
  }

  private static class ViewHolder {
    TextView testName;
    TextView variantName;
    CheckBox checkBox;
  }
}
