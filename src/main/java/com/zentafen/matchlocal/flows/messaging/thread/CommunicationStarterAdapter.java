/*
 * Lists conversation starters built from ProfileCommonality items. Each row shows the item's text
 * and, when the item asks for it, an indicator. Tapping a row sends that item's text to the
 * listener given to the constructor. Holders are inner instances, so they read the adapter's items
 * and listener directly. Each holder remembers the position it was last bound to, so its click
 * handler knows which item to report.
 */
package com.zentafen.matchlocal.flows.messaging.thread;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.ProfileCommonality;

import java.util.List;

public class CommunicationStarterAdapter extends RecyclerView.Adapter<CommunicationStarterAdapter.CommunicationStarterViewHolder> {

  private static final String TAG = CommunicationStarterAdapter.class.getSimpleName();

  private List<ProfileCommonality> items;

  private CommunicationStarterAdapter.CommunicationStarterListener listener;

  public CommunicationStarterAdapter(CommunicationStarterAdapter.CommunicationStarterListener listener, List<ProfileCommonality> items) {
    this.listener = listener;
    this.items = items;
  }

  public CommunicationStarterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row view itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.communication_starter_list_item, parent, false);
    return new CommunicationStarterViewHolder(view);
  }

  @Override
  public void onBindViewHolder(CommunicationStarterViewHolder holder, int position) {
    // The position is stored on every bind, because holders are reused for different rows and
    // onClick reads whichever position was bound last.
    holder.setPosition(position);
    holder.mCommunicationStarterItemText.setText(items.get(position).getText());
    // INVISIBLE rather than GONE keeps the indicator's space in the row layout when it is hidden.
    holder.mCommunicationStarterItemIndicator.setVisibility(items.get(position).isIndicatorVisible()
      ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public int getItemCount() {
    // A null list yields zero rows, so onBindViewHolder and onClick never index into it.
    return items != null ? items.size() : 0;
  }

  public interface CommunicationStarterListener {
    void onStarterSelected(String buildMessage);
  }

  public class CommunicationStarterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    @BindView(R.id.communication_starter_item_indicator)
    TextView mCommunicationStarterItemIndicator;

    @BindView(R.id.communication_starter_item_text)
    TextView mCommunicationStarterItemText;

    private int position;

    public CommunicationStarterViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      InstrumentationCallbacks.setOnClickListenerCalled(itemView, this);
    }

    @Override
    public void onClick(View view) {
      listener.onStarterSelected(items.get(position).getText());
    }

    public void setPosition(int position) {
      this.position = position;
    }
  }
}
