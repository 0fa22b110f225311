/*
 * Shows the images in the "allwallpaper" asset folder as swipeable pages, with a banner ad, a page
 * counter and buttons for previous, next, jump-to-page, share and set-as-wallpaper. onCreate lists
 * the asset names into a static array. The inner adapter reads that array to count pages and to
 * load each page's image on demand. The click handlers and show() share the currentPosition field.
 * show() opens a number-picker dialog that moves the pager whenever its value changes.
 */
package com.zallelio.kitabuttib;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.example.util.ExtendedViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

public class ViewPager_Activity extends Activity 
{
	 /**
	  * Asset file names in listing order, one per page; the adapter and the handlers both index
	  * into it by page position.
	  */
	 private static String[] arrImagesStrings;
	 /**
	  * Index of the last page (file count minus one), used as the wrap target by the prev and next
	  * buttons.
	  */
	 private static int TOTAL_IMAGES;
	 ExtendedViewPager mViewPager;
	 ImageView imagesendmail,imgsetwall,imagprev,imagenext,imagegoto;
	 TextView txtcount,tv;
	 static TouchImage_Activity img;
	 String Foldername;
	 static Dialog d;
	 private AdView mAdView;
	 
	 @Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_viewpager);
	        
	        mAdView = (AdView) findViewById(R.id.adView);
		    mAdView.loadAd(new AdRequest.Builder().build());
		    
	        mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
	        imagprev=(ImageView)findViewById(R.id.prev_image);
	        imagegoto=(ImageView)findViewById(R.id.goto_image);
	        imagesendmail=(ImageView)findViewById(R.id.share_image);
	        imagenext=(ImageView)findViewById(R.id.next_image);
	        txtcount=(TextView)findViewById(R.id.text_countdetal);
	        imgsetwall=(ImageView)findViewById(R.id.setwall_image);
	        
	        Foldername = getIntent().getStringExtra("Folder");
	        
	        // listAssetFiles returns null for an empty or unreadable folder; the length reads
	        // below assume at least one file.
	        arrImagesStrings=listAssetFiles("allwallpaper");
            
	        mViewPager.setAdapter(new TouchImageAdapter());
	        // For example, 12 files give TOTAL_IMAGES = 11.
	        ViewPager_Activity.TOTAL_IMAGES = arrImagesStrings.length-1;
     
	        // The counter is zero-based, so the first page shows "Page # 0".
	        txtcount.setText("Page # " + String.valueOf(0));
            Picasso.with(getApplicationContext()).load(Uri.parse("file:///android_asset/"+Foldername+"/"+mViewPager));
         
           mViewPager.setOnPageChangeListener(new OnPageChangeListener() 
           {
				
				@Override
				public void onPageSelected(int position) {
					
					txtcount.setText("Page # " + String.valueOf(position));
					
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
					
				}
			});
           
           imagprev.setOnClickListener(new OnClickListener() {
 			
 			@Override
 			public void onClick(View v) 
 			{
 				// Stepping back from page 0 wraps to the last page, e.g. to 11 when there are 12
 				// files.
 				currentPosition = mViewPager.getCurrentItem();
 				
 				int positionToMoveTo = currentPosition;
 				positionToMoveTo--;
 				if(positionToMoveTo < 0) {
 					positionToMoveTo = TOTAL_IMAGES;     
 				}
 				
 				mViewPager.setCurrentItem(positionToMoveTo );
 			}
 		});

             imagenext.setOnClickListener(new OnClickListener() {
 			
 			@Override
 			public void onClick(View v) 
 			{
 				currentPosition = mViewPager.getCurrentItem();
 				int positionToMoveTo = currentPosition;
 				positionToMoveTo++;
 				// From the last page the target resets to 0; otherwise it is the current index
 				// plus one.
 				if(currentPosition == TOTAL_IMAGES) {
 					positionToMoveTo = 0;     
 				}
 				mViewPager.setCurrentItem(positionToMoveTo);
 			}
 		});
             
             imagegoto.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
			            // Moves to the position last stored in currentPosition, then opens the
			            // page-number picker.
			            mViewPager.setCurrentItem(currentPosition);
					
			        	show();
						
					}
				});
             
             imagesendmail.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						currentPosition = mViewPager.getCurrentItem();
						  
						  // The URI combines the package name as authority with the current page's
						  // asset file name, e.g. page 3 uses the fourth listed file.
						  Uri pageUri = Uri.parse("content://" + getPackageName() + "/allwallpaper/" + arrImagesStrings[currentPosition]);
					   		
						    Intent shareIntent = new Intent(Intent.ACTION_SEND);
						    // The new-task flag lets the chosen app start in its own task.
						    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    shareIntent.setType("vnd.android.cursor.item/email");
						    shareIntent.putExtra(Intent.EXTRA_STREAM, pageUri);
						    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
				            shareIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml("I like following Page  from "+ "Android Application "+ "<a href=\"https://play.google.com/store/apps/details?id=com.samplecreators.sampleapp\">\""+getResources().getString(R.string.app_name)+"\""+"</a>"+" Developed by "+"<a href=\"https://play.google.com/store/apps/developer?id=Sample Creators\">"+"Sample Creators"+"</a>"));
				           	// The recipient list holds one empty address, so the user fills it in
				           	// inside the mail app.
				           	shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
					       	ViewPager_Activity.this.startActivity(Intent.createChooser(shareIntent, "Send mail using..."));

		
					}               
				});
             
             imgsetwall.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						// Captures what the pager currently draws, the visible page, as a bitmap
						// from its drawing cache.
						mViewPager.buildDrawingCache();
						Bitmap mBitmap = mViewPager.getDrawingCache(); 
						WallpaperManager myWallpaperManager
									= WallpaperManager.getInstance(getApplicationContext());
									
						 DisplayMetrics displayMetrics = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	
							int height = displayMetrics.heightPixels;
							// The width is doubled here and halved at each use, so the bitmap
							// matches the screen, e.g. a 1080x1920 display gives 2160, scaled back
							// to 1080x1920.
							int width = displayMetrics.widthPixels*2;
		
							try {
									Bitmap scaleImage = Bitmap.createScaledBitmap(mBitmap,width/2,height,true);
									myWallpaperManager.setBitmap(scaleImage);
						            // Suggests the same screen-sized dimensions that the bitmap
						            // was scaled to.
						            myWallpaperManager.suggestDesiredDimensions(width/2, height);
						            Toast.makeText(ViewPager_Activity.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
					         } catch (IOException e) {
					        	 Toast.makeText(ViewPager_Activity.this, "Error setting wallpaper", Toast.LENGTH_SHORT).show();
					         }

						
					}
				});
	    }

		
	 /**
	 	 * Lists the files in the given assets folder; null if it is empty or cannot be read.
	 	 */
	 	
		 private String[] listAssetFiles(String path) {
	 		try {
	 	            String[] files = getAssets().list(path);
	 	            // Only a non-empty listing is returned; an empty folder or an IOException
	 	            // falls through to null.
	 	            if (files.length > 0) {
	 	            	System.out.println(files.length);
	 	                    return files;
	 	            }
	 	    } catch (IOException ex) {
	 	    }
	        return null;
	 }

    
    /**
     * Creates a new zoomable image view for each page on request and removes it from the container
     * when the pager discards that page.
     */
    public class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per file name in the listed asset array.
            return ViewPager_Activity.arrImagesStrings.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The static img field is overwritten on each call, so it holds the most recently
            // created page, not necessarily the visible one.
            img = new TouchImage_Activity(container.getContext());
            InputStream ims = null;
			try {
				ims = getAssets().open("allwallpaper"+"/"+arrImagesStrings[position]);
			} catch (IOException e) {

				e.printStackTrace();
			}
            Drawable d = Drawable.createFromStream(ims, null);
            try {
                // The stream is closed once the drawable has been decoded from it; a failed open
                // leaves ims null, and the close is skipped.
                if (ims != null) ims.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            img.setImageDrawable(d);
            // Each page view fills the whole pager.
            container.addView(img, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            
            return img;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so a reference comparison
            // matches views to pages.
            return view == object;
        }
    }
    
   		/**
   		 * Shared by the navigation handlers and show(); it holds the index last read from the
   		 * pager.
   		 */
   		private int currentPosition = 0;
   		public void show()
   		{
   			currentPosition = mViewPager.getCurrentItem();
   			final Dialog d = new Dialog(this);
		    d.setTitle(R.string.app_name);
		    d.setContentView(R.layout.dialog);
		    final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
		    
		    // The picker range 0–50 is fixed and does not depend on how many pages exist.
		    np.setMaxValue(50);
		    np.setMinValue(0);
		    np.setSelected(true);
		    // With wrapping off, scrolling past 50 does not return to 0.
		    np.setWrapSelectorWheel(false);
		  	
		    np.setOnValueChangedListener(new OnValueChangeListener() {

				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) 
				{
					// Each change moves the pager at once; the dialog stays open until it is
					// dismissed.
					mViewPager.setCurrentItem(newVal);
				}
			});

		       
		    d.show();
   		}

}
