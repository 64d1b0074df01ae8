/*
 * Supplies the screen's content by overriding createFragment of SingleFragmentActivity to return
 * a DiscountFragment.
 */
package com.zentafen.matchlocal.flows.discount;

import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.browse.SingleFragmentActivity;

public class DiscountActivity extends SingleFragmentActivity
{
	public static final String TAG = DiscountActivity.class.getSimpleName();


	public DiscountActivity()
	{
		
	}

	@Override
	protected BaseFragment createFragment()
	{
		// A new fragment is built on every call; none is cached.
		return new DiscountFragment();
	}

}
