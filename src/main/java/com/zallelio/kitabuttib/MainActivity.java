/*
 * Shows a home screen of six icon-and-label tiles and routes each tap, by its grid position, to
 * one action: opening the page viewer, searching or rating in the app market, sharing a store
 * link, composing a feedback email, or closing the screen. onCreate builds the tile list, hands it
 * to the grid adapter and then installs the click listener. The order in which tiles are added
 * decides which position fires which action. onKeyDown intercepts the back key to confirm quitting
 * and offers a rating shortcut instead.
 */
package com.zallelio.kitabuttib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

public class MainActivity extends Activity {
	GridView gridView;
	/**
	 * Tiles in display order; each entry's index is the position value the click listener switches
	 * on.
	 */
	ArrayList<Grid_Item> gridArray = new ArrayList<Grid_Item>();
	GridView_Adapter customGridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_grid);

		// prepare the image array

		Bitmap Icon1 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_all);
		Bitmap Icon2 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_ourwork);
		Bitmap Icon3 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_send2friend);
		Bitmap Icon4 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_rateus);
		Bitmap Icon5 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_sendfeedback);
		Bitmap Icon6 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_exit);

		// Position 0 is this first entry, so reordering these adds changes which action each tile
		// triggers.
		gridArray.add(new Grid_Item(Icon1, "Kitab ul Tib"));
		gridArray.add(new Grid_Item(Icon2, "Our Work"));
		gridArray.add(new Grid_Item(Icon3, "Send to Friend"));
		gridArray.add(new Grid_Item(Icon4, "Rate Us"));
		gridArray.add(new Grid_Item(Icon5, "Feedback"));
		gridArray.add(new Grid_Item(Icon6, "Exit"));

		gridView = (GridView) findViewById(R.id.home_gridview);
		// The adapter inflates home_grid_item for each tile in gridArray.
		customGridAdapter = new GridView_Adapter(this, R.layout.home_grid_item,
				gridArray);
		gridView.setAdapter(customGridAdapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Opens the viewer with no extras, so getStringExtra("Folder") there yields null.
				if (position == 0) {
					Intent intentdetailpage = new Intent(getApplicationContext(),
							ViewPager_Activity.class);
					startActivity(intentdetailpage);
				}

				else if (position == 1) {
					// The market: scheme needs a store app; with none installed, startActivity
					// throws ActivityNotFoundException, which is caught below.
					Intent intentourwork = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://search?q=pub:"
									+ "ExampleDev"));
					try {
						startActivity(intentourwork);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
								"Couldn't launch the market",
								Toast.LENGTH_SHORT).show();
					}
				}

				else if (position == 2) {
					// A plain-text send carrying a store link built from this app's package name;
					// the chooser lets the user pick a sharing app each time.
					Intent intentsendfriend = new Intent(android.content.Intent.ACTION_SEND);
					intentsendfriend.setType("text/plain");
					intentsendfriend.putExtra(android.content.Intent.EXTRA_TEXT,
							"https://play.google.com/store/apps/details?id="
									+ getPackageName());

					startActivity(Intent.createChooser(intentsendfriend,
							"Send App To Friend"));

				}

				else if (position == 3) {
					Intent intentrateus = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + getPackageName()));
					// On a device with no handler for market: URIs it shows a toast and keeps
					// running.
					try {
						startActivity(intentrateus);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
								"Couldn't launch the market",
								Toast.LENGTH_SHORT).show();
					}
				}

				else if (position == 4) {
					// ACTION_SENDTO with a mailto: URI limits the handlers to email apps; the
					// subject is the app name.
					Intent intentfeedback = new Intent(Intent.ACTION_SENDTO,
							Uri.parse("mailto:feedback@mail.example"));
					intentfeedback.putExtra(Intent.EXTRA_SUBJECT,
							getResources().getString(R.string.app_name));
					intentfeedback.putExtra(Intent.EXTRA_TEXT,
							Html.fromHtml(""));
					startActivity(intentfeedback);
				}

				else if (position == 5) {
					System.out.println("Exit");
					// Closes only this activity, the same effect as answering "Yes" to the
					// back-key dialog.
					finish();
				}

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, so the activity stays open until the user taps "Yes".
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.app_name));
			alert.setIcon(R.drawable.app_icon);

			alert.setMessage("Are You Sure You Want To Quit?");

			alert.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							finish();

						}
					});

			// Tries the market: URI first; if no app handles it, opens the same store page over
			// http instead.
			alert.setNegativeButton("Rate App",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Uri uri;
							String appname = getPackageName();
							try {
								uri = Uri.parse("market://details?id="
										+ appname);
								startActivity(new Intent(Intent.ACTION_VIEW,
										uri));
							} catch (ActivityNotFoundException exception) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ appname)));
							}

						}
					});

			alert.show();

			// Returning true marks the event as handled, so the default back behaviour does not
			// run.
			return true;
		} else {
			// Every other key gets the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}
}
