/*
 * Shows the entries of VitalActivity.addList in a multi-choice list and lets the user delete the
 * checked entries or close the dialog. bkaddList is assigned the same list object as
 * VitalActivity.addList, so deletions here change VitalActivity.addList itself.
 */
package com.torriro.orgin.paid.VitalPlayer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class PlayListDialog extends Dialog {
	 Button cancel,del;
	 ListView dialListView;
     ArrayList bkaddList;

     private Context context;
    
    public PlayListDialog(Context cont) {
    	super(cont);
    	this.context = cont;
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlist);
		setTitle("PlayList");
		dialListView = (ListView)findViewById(R.id.PlayList);
		del = (Button)findViewById(R.id.del);
		cancel = (Button)findViewById(R.id.cancel);
		
		final PlayListAdapter myAddAdapter = new PlayListAdapter(this.context,R.layout.playinfo, VitalActivity.addList);		
		bkaddList = VitalActivity.addList;
		this.dialListView.setAdapter(myAddAdapter);
		this.dialListView.setItemsCanFocus(true);
		this.dialListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		del.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				SparseBooleanArray checked = dialListView.getCheckedItemPositions();
				// Walks from the last index down so that each removal leaves the positions still
				// to be checked in place; for checked 1 and 2 in four items, index 2 goes first,
				// then 1.
				for (int i = bkaddList.size() - 1; i >= 0; i--) {
					if (checked.get(i)) {
						bkaddList.remove(i);
					}
				}
				// Checked state is kept by position, so after removals the old marks would fall on
				// different items.
				dialListView.clearChoices();
				myAddAdapter.notifyDataSetChanged();
			}});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		
	}
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
			super.onOptionsItemSelected(item);
			// Calls the base handler but always reports the item as not handled.
			return false;
	    }
	  @Override
	  public boolean onContextItemSelected(MenuItem aItem) {
			super.onContextItemSelected(aItem);
			return true;
		}
	  @Override
	  public boolean onMenuItemSelected(int featureId, MenuItem item) {
			super.onMenuItemSelected(featureId, item);
			return true;
		}
    
}
