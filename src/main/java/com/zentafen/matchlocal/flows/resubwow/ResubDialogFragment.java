/*
 * Shows up to nine profiles in a three-column grid, all starting selected, and on continue reports
 * which ones are still selected. newInstance marks the profiles and stores them in a Bundle under
 * "KEY_PROFILES", and onCreate(Bundle) reads that key back into the profiles list. The adapter shares
 * that same list, so row toggles change the same WowProfile objects that the id builders later
 * scan. Skip reports nothing.
 */
package com.zentafen.matchlocal.flows.resubwow;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.WowProfile;
import com.zentafen.matchlocal.events.WowUpdateRequestEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ResubDialogFragment extends DialogFragment {
  public static final String TAG = ResubDialogFragment.class.getSimpleName();

  /**
   * Shared by reference with WowProfileAdapter, so the grid and the id lists always work on the
   * same profile objects.
   */
  private List<WowProfile> profiles = new ArrayList<>();

  public static ResubDialogFragment newInstance(List<WowProfile> profiles) {
    ResubDialogFragment resubDialogFragment = new ResubDialogFragment();
    List<WowProfile> showedProfiles = new ArrayList<>();
    // Stops at 9 profiles even when more are passed: 12 in gives 9 shown, and 4 in gives 4. Each
    // chosen profile is flipped to selected in place, so the caller's objects change too.
    for (int i = 0; i < profiles.size() && i < 9; i++) {
      WowProfile profile = profiles.get(i);
      profile.setSelectedLocal(true);
      showedProfiles.add(profile);
    }
    Bundle bundle = new Bundle();
    // This key must match the one read back in onCreate(Bundle).
    bundle.putSerializable("KEY_PROFILES", (ArrayList) showedProfiles);
    resubDialogFragment.setArguments(bundle);
    return resubDialogFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Clearing first keeps a repeat call from doubling the list. A missing key leaves the list
    // empty, and the grid then shows no rows.
    profiles.clear();
    ArrayList<WowProfile> profilesList = (ArrayList<WowProfile>) getArguments().getSerializable(
        "KEY_PROFILES");
    if (profilesList != null) {
      profiles.addAll(profilesList);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_resub_wow, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public int getTheme() {
    return R.style.FullDialogFragment;
  }

  @Override public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    // The window is stretched only when one exists; otherwise its default size stays.
    if (window != null) {
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Three columns with at most nine profiles gives a grid of at most 3 by 3.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
    gridLayoutManager.setAutoMeasureEnabled(true);
    RecyclerView recyclerView = view.findViewById(R.id.wowRecyclerView);
    RecyclerView.Adapter adapter = new WowProfileAdapter(profiles);
    recyclerView.setAdapter(adapter);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(gridLayoutManager);
  }

  @OnClick public void onContinueClicked() {
    // Both id lists are built from the same profiles list, so each shown profile lands in exactly
    // one of the two.
    EventBus.getDefault().post(new WowUpdateRequestEvent(getSelectedProfileIds(), getUnselectedProfileIds()));
    dismiss();
  }

  @OnClick public void onSkipThisStep() {
    // No WowUpdateRequestEvent is built here, so the current selection is not reported.
    dismiss();
  }

  /**
   * Ids take the form searchAlgorithmId-userId; for example, algorithm 3 and user 42 give "3-42".
   */
  private ArrayList<String> getSelectedProfileIds() {
    ArrayList<String> profileIds = new ArrayList<>();
    for (WowProfile wowProfile : profiles) {
      if (wowProfile.getSelectedLocal()) {
        profileIds.add(wowProfile.getSearchAlgorithmId() + "-" + wowProfile.getUserId());
      }
    }
    return profileIds;
  }

  private ArrayList<String> getUnselectedProfileIds() {
    ArrayList<String> profileIds = new ArrayList<>();
    for (WowProfile wowProfile : profiles) {
      if (!wowProfile.getSelectedLocal()) {
        profileIds.add(wowProfile.getSearchAlgorithmId() + "-" + wowProfile.getUserId());
      }
    }
    return profileIds;
  }
}
