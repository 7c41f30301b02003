/*
 * Shows the photos bundled in the app's assets as a grid of square thumbnails. A tap opens a
 * detail activity with the tapped position, and a long-press offers "set as wallpaper" and
 * "share". The adapter builds asset paths from a string array and gets each thumbnail from an
 * image cache, handing it a load task when the image is not cached. Each context-menu item carries
 * the adapter position as its item id and the action as its group id, and onContextItemSelected
 * dispatches on these. Setting a wallpaper can pass through a storage-permission request that
 * stores the position in pendingPosition, copies the asset to public storage, resolves a
 * MediaStore URI and launches a "set as" chooser. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast only while wallpaperPending is true.
 */
package com.mivorio.dev637672.app711622;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery116271 extends MivorioActivity implements ItemClickListener  {
	
	/**
	 * A value of -1 means not yet resolved; onCreate fills it from GalleryIndexResolver once per
	 * activity instance.
	 */
	int currentIndex = -1;
	private static ThemeHelper mivorioHelper = new ThemeHelper();
	private int lastIndex = -1;

	// Wallpaper Handling
	private static boolean wallpaperEnabled = !FeatureGate.isRestricted();
	/**
	 * Set to true just before a wallpaper stream is applied and cleared by the receiver or on
	 * IOException, so only wallpaper changes started here produce the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * The same instance must be passed to registerReceiver in onCreate and unregisterReceiver in
	 * onDestroy, which is why it is a final field.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	
	// Sharing
	private static boolean shareEnabled = true;

	@Override
	protected final boolean usesDefaultTheme() {
		return mivorioHelper.matches(this, "none"); 
	}

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery116271_activity_title);
	}
	
	@Override
	protected final boolean supportsAds() {
		return false;
	}
	
	@Override
	protected final String getScreenName() {
		return "Photo Index";
	}

	
	// Adapter that manages our grid view of photo files
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		Resources resources;
		/**
		 * The index array is read once in the constructor, so the item count stays fixed for the
		 * adapter's lifetime.
		 */
		int fileListResId = R.array.Gallery116271_photo_index_files;
		String[] fileNames;
		private int thumbnailSize;
		private ItemClickListener clickListener;

		public PhotoIndexAdapter(final Context context, int size, ItemClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			fileNames = resources.getStringArray(fileListResId);
			this.thumbnailSize = size;
			this.clickListener = clickListener;
		}
		
		@Override
		public final int getItemCount() {
			// Equals the length of the index array, which was read once when the adapter was
			// built.
			return fileNames.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			if (photoHolder != null) {
				if (photoHolder.thumbnail != null) {
				
					// Paths are relative to the assets folder and use the same prefix as
					// getPhotoPath, and each path also serves as the image cache key.
					final String filePath = "Gallery116271/gallery_711622_637672_116271/" + fileNames[position];
					
					// Request the thumbnail for this file from the image cache
					final ThumbnailLoadTask loadTask = new ThumbnailLoadTask(photoHolder.thumbnail, filePath);
					// The path is stored as the view's tag before the lookup and cleared again on
					// a cache hit, so a non-null tag remains only on views whose image is left to
					// loadTask.
					photoHolder.thumbnail.setTag(filePath);
					// A non-null result means the drawable was already cached and can be shown at
					// once; on null the view keeps its current image here and the task passed in
					// is the only other route to a drawable.
					final BitmapDrawable cachedThumbnail = imageCache.getDrawable(filePath, loadTask);
					if (cachedThumbnail != null) {
						photoHolder.thumbnail.setImageDrawable(cachedThumbnail);
						photoHolder.thumbnail.setTag(null);
					}
					
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			// Every holder receives the square size computed in onCreate and the activity as its
			// click listener.
			return new PhotoViewHolder(view, thumbnailSize, clickListener);
		}
		
		
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {

			private ItemClickListener clickListener;
			ImageView thumbnail = null;
			
		    public PhotoViewHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
	            super(itemView);
	            clickListener = listener;
	            itemView.setOnClickListener(this);
	            
	            // With both features off no context-menu listener is attached, so a long-press
	            // shows no menu.
	            if (wallpaperEnabled || shareEnabled) {
		            // If wallpaper or share are enabled then create the context menu when a photo is long-pressed
		            itemView.setOnCreateContextMenuListener(this);
	            }
	            
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces a square cell of thumbnailSize on each side, so spanCount cells fill
					// the screen width.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(layoutParams);
				}
				
		    }

		    @Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
					// adapter is updating, and the value is forwarded to onItemClick unchanged.
					final int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}
		    
		    @Override
		    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		    	// This is called when a photo is long-pressed. Here we build a context menu for that photo
		    	// The photo's index in the main array is set in the menu's "id"

	            final int position = getAdapterPosition();
		    	
	            // Add a menu header
	            menu.setHeaderTitle(R.string.photo_context_menu_title);
	            
	            if (wallpaperEnabled) {
		    		// Group 1 means wallpaper and group 3 means share, matching the switch in
		    		// onContextItemSelected; the item id carries the adapter position.
		    		menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
		    	}
		        
		        if (shareEnabled) {
		            menu.add(3, position, 0, R.string.photo_context_menu_share);
		        }
		        
		    }
		    
		}
		
	}
	
	
	// Activity Code
	
	protected RecyclerView recyclerView;
	PhotoIndexAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Cell edge in pixels, computed in onCreate and passed to the adapter.
	 */
	private int itemSize = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a GridLayoutManager with spanCount columns; 0 or any other value selects a
	 * LinearLayoutManager.
	 */
	private int layoutType = 1;
	
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Listen for wallpaper changes to confirm that a wallpaper was set
		IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered at creation so the receiver is already listening when a wallpaper is applied;
		// onDestroy unregisters it.
		registerReceiver(wallpaperReceiver, wallpaperIntentFilter);
		
		// -1 marks an unresolved index, so it is resolved once per instance.
		if (currentIndex == -1) {
			currentIndex = GalleryIndexResolver.resolveIndex(this);
		}
		// Runs after currentIndex is resolved.
		setupActivity();


		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Worked example on a 1000x1920 screen: min(333, 640) = 333, 1000/333 = 3, and since 3
			// < 3.003 spanCount rises to 4, giving itemSize 1000/4 = 250. On 1080x1920: 360, span
			// 3, 3 < 3.0 is false, so itemSize stays 360.
			itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = ( display.getWidth() / itemSize);
			// Rounds the column count up whenever the width is not an exact multiple, so cells
			// never exceed the first estimate.
			if (spanCount < ( (double) display.getWidth() / itemSize)) {
			    spanCount++;
			}
			// Recomputed from the final span so the columns share the full width, leaving at most
			// spanCount-1 pixels of integer-division remainder.
			itemSize = display.getWidth() / spanCount;
			
			// Improve performance by locking the size of items.
			recyclerView.setHasFixedSize(true);

			// Set the layout manager
			switch (layoutType) {
		    case 0:
				layoutManager = new LinearLayoutManager(this);
		        break;
		    case 1:
				// The column count is fixed here, so later size changes do not alter the grid.
				layoutManager = new GridLayoutManager(this, spanCount);
		        break;
		    default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);
			
			// Specify an adapter
			adapter = new PhotoIndexAdapter(this, itemSize, this);

			// Adjust padding
			if (layoutType == 1) {
			    // Spacing of 4.0 is added only in grid mode; the linear layout gets no decoration.
			    float padding = 4.0f;
			    recyclerView.addItemDecoration(new SpacingItemDecoration(this,
			            padding));
			}

			recyclerView.setAdapter(adapter);
		}

		LinearLayout bannerLayout = findViewById(R.id.contentAdLayout);
		// The banner is loaded here at creation and again whenever refreshAdLayout is called.
		AdBannerLoader.loadBanner(this, bannerLayout);
	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public final void refreshAdLayout() {
		super.refreshAdLayout();
		LinearLayout bannerLayout = findViewById(R.id.contentAdLayout);
		AdBannerLoader.loadBanner(this, bannerLayout);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position set when the menu was built; -1 is NO_POSITION and
		// is passed on unhandled.
		int position = item.getItemId();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
		
	  	// Groups 1 to 3 are consumed and return true, even when the feature flag for that group is
	  	// off; any other group goes to the superclass.
	  	switch (item.getGroupId()) {
	  	case 1:
	  		// Set as Wallpaper

	  		if (wallpaperEnabled) {
	        	
  				// Request WRITE_EXTERNAL_STORAGE permission (if needed)
  				permissionRequestCode = 2;
  				// The position is saved before the permission check because a granted request
  				// finishes in onRequestPermissionsResult, which reads pendingPosition.
  				pendingPosition = position;
  				// When the permission is already held, the wallpaper is set at once without any
  				// dialog.
  				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
  					// We don't have permission to save the file to external storage

  	                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
  	                    // Show an explanation to the user asynchronously -- don't block
  	                    // this thread waiting for the user's response! After the user
  	                    // sees the explanation, try again to request the permission
  	                	final String msg = getString(R.string.file_save_permission_request);
  	                    final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
  	                        @Override
  	                        public final void onClick(DialogInterface dialogInterface, int i) {
  	                        	// Only the OK button triggers the request; Cancel dismisses the
  	                        	// dialog and nothing further happens for this selection.
  	                        	if (i == DialogInterface.BUTTON_POSITIVE) {
  	                        		ActivityCompat.requestPermissions(Gallery116271.this,
  	                        				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
  	                        				permissionRequestCode);
  	                        	}
  	                        }
  	                    };
				    	new android.support.v7.app.AlertDialog.Builder(this)
				    	.setMessage(msg)
				    	.setPositiveButton(android.R.string.ok, listener)
				    	.setNegativeButton(android.R.string.cancel, listener)
				    	.create().show();
  	                } else {
  	                    // Request the permission
  	                    ActivityCompat.requestPermissions(this,
  	                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
  	                            permissionRequestCode);
  	                }

  				} else {
  					// Permission to write to external storage has been granted
  	                setAsWallpaper(pendingPosition);
  				}

	  		}
	  		
	  		break;
	  	case 2:
	  		break;
	  	case 3:
	  		// Share
	  		if (shareEnabled) {
	  			// createShareIntent returns null when no photo path is found, and then nothing is
	  			// started.
	  			Intent sendIntent = shareEnabled ? createShareIntent(position) : null;
	  			if (sendIntent != null) {
	  				startActivity(sendIntent);
	  			}
	  		}
	  		break;
	  	default:
	  		return super.onContextItemSelected(item);
	  	}
	  	
	  	return true;
	}

	/**
	 * Set to 2 for the wallpaper flow and matched against the literal 2 in
	 * onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	private int pendingPosition;

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
    	
        // Code 2 comes from the wallpaper flow; on a grant the saved position is used, while a
        // denial or an empty result array does nothing.
        if (requestCode == 2) {
        // Received permission result for WRITE_EXTERNAL_STORAGE (Set As Wallpaper) permission.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            	setAsWallpaper(pendingPosition);
            }
            
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Reads a different string array from the adapter's, indexed by position; an empty entry
	 * leaves the returned path empty, and callers skip such photos. A position outside the array,
	 * such as -1, throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int position) {
		// Get the managed path for this photo
		final String[] fileNames = getResources().getStringArray(R.array.Gallery116271_photo_files);
		String filePath = "";
		if (!"".equals(fileNames[position])) {
			filePath = "Gallery116271/gallery_711622_637672_116271/" + fileNames[position];
		}
		return filePath;
	}
	
	/**
	 * Reacts to ACTION_WALLPAPER_CHANGED; the flag is reset after the toast, so further wallpaper
	 * changes from elsewhere show nothing.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override 
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * On API levels below 9, when WallpaperFallback is not preferred, the asset stream is set
	 * directly and the method returns. Otherwise the asset is copied to storage and a "set as"
	 * chooser is launched, with fallbacks if no activity handles it.
	 */
	@SuppressWarnings("deprecation")
	private void setAsWallpaper(int position) {
		
		// Before API 9, set the wallpaper directly from the asset stream unless the ACTION_ATTACH_DATA route is supported
		if (wallpaperEnabled && android.os.Build.VERSION.SDK_INT < 9 && !WallpaperFallback.isPreferred()) {
			
			if (wallpaperEnabled) {
				
				final String filePath = getPhotoPath(position);
				if (filePath != "") {	
					try {
						// Set before setStream so the change broadcast that follows finds the flag
						// raised.
						wallpaperPending = true;
						InputStream iStream = getResources().getAssets().open(filePath);
						WallpaperManager.getInstance(this).setStream(iStream);
						iStream.close();
					} catch (IOException e1) {
						wallpaperPending = false;
						Toast.makeText(Gallery116271.this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
					
				}

			}
			
			return; 
		}
		
		// Set the Wallpaper
		
		if (wallpaperEnabled) {
			
			final String filePath = getPhotoPath(position);
			if (filePath != "") {	
				
				// Save the photo to a file
				Uri mediaUri = getImageUri(position, wallpaperEnabled);
				
				// Look up the saved file in the MediaStore, or add it there, to get a content URI for it
				File imageFile = new File(mediaUri.getPath());
				String imagePath = imageFile.getAbsolutePath();
				// Looks for a MediaStore row whose _data column equals the copied file's absolute
				// path. If one is found, its id forms the content URI; otherwise an existing file
				// gets a new row inserted, and a missing file leaves contentUri null so no chooser
				// opens.
				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { "_id" }, "_data=? ", new String[] { imagePath }, null);
				Uri contentUri;
				if (cursor != null && cursor.moveToFirst()) {
					int imageId = cursor.getInt(cursor.getColumnIndex("_id"));
					contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
				} else if (imageFile.exists()) {
					ContentValues values = new ContentValues();
					values.put("_data", imagePath);
					contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				} else {
					contentUri = null;
				}
				if (cursor != null) {
					cursor.close();
				}
			        		
				if (contentUri != null) {
					    	try {
						        Intent chooserIntent = new Intent(Intent.ACTION_ATTACH_DATA);  
						        chooserIntent.setDataAndType(contentUri, "image/*");  
						        chooserIntent.putExtra("mimeType", "image/*");  
						        // Lets the chosen app read and write the image through the content
						        // URI.
						        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);  
		
						        chooserIntent = Intent.createChooser(chooserIntent, getString(R.string.set_as_chooser_title));  
		
						        // The flag goes on the chooser intent returned by createChooser,
						        // not on the inner ACTION_ATTACH_DATA intent.
						        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					            startActivity(chooserIntent);
						        
							} catch (ActivityNotFoundException anfe) {
								// If no activity handles the chooser, WallpaperFallback is
								// launched when available; otherwise the asset stream goes
								// straight to WallpaperManager, as on old API levels.
								if (WallpaperFallback.isAvailable()) {
								
						            WallpaperFallback.launch(this);
								
								} else {
									try {
										final String filePath2 = getPhotoPath(position);
										if (filePath2 != "") {	
											wallpaperPending = true;
											InputStream iStream = getResources().getAssets().open(filePath2);
											WallpaperManager.getInstance(this).setStream(iStream);
											iStream.close();
										}
									} catch (IOException e1) {
										// Cleared so that a later, unrelated wallpaper change does
										// not show the success toast.
										wallpaperPending = false;
										Toast.makeText(Gallery116271.this, R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									} catch (NullPointerException npe1) {
									}
								}
							}
				}
					    	
			} 

		}
	
	}
	
	/**
	 * With forWallpaper set, the copy is named "wallpaper" plus the asset's extension, for example
	 * "beach.png" gives wallpaper.png, or wallpaper1.png if that exists. The asset name must
	 * contain a dot, since substring(lastIndexOf(".")) throws StringIndexOutOfBoundsException on
	 * -1.
	 */
	private Uri getImageUri(final int position, boolean forWallpaper) {
		
        // Get the selected image's URL or path
        String filePath = getPhotoPath(position);
        if (filePath != "") {	
        	
            Uri assetUri = Uri.parse(filePath);
            File targetFile = null;
        	Uri fileUri = null;
    		String fileName;
    		String fileExtension;
        	
        	if (assetUri != null) {
        		
                final String assetPath = assetUri.getLastPathSegment();
                final int extPosition = assetPath.lastIndexOf(".");
                final String assetExt = assetPath.substring(extPosition);
        		
        		if (forWallpaper) {
        			fileName = "wallpaper";
        			if (assetPath != null && !"".equals(assetPath)) {
                    	final int fileEndIndex = assetPath.lastIndexOf(".");
                		fileExtension = assetPath.substring(fileEndIndex);
        			} else {
        				fileExtension = ".jpg";
        			}
        		} else {
        			if (assetPath == null || "".equals(assetPath)) {
        				fileName = "image";
        				fileExtension = ".jpg";
        			} else {
        				fileName = assetPath;
        				fileExtension = assetExt;
        			}
        		}
        		
            	File imageDir = null;	
            	String imagesFolder = null;
            	// API 8 and above uses the public Pictures directory; older levels build the same
            	// Pictures path under external storage by hand.
            	if (android.os.Build.VERSION.SDK_INT >= 8) {
            		imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Urban Exploration");
            	} else {
            		imageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Urban Exploration");
            	}
            	if (imageDir != null) {
    				if (!imageDir.exists()) {
    					imageDir.mkdirs();
    				}
    		    	imagesFolder = imageDir.getAbsolutePath();
            	}
            	String imageUrlStr = null;
    			if (imagesFolder != null) {
    				imageUrlStr = buildUniqueFileUri(imagesFolder, fileName, fileExtension);
    			}
                if (imageUrlStr != null) {
                    fileUri = Uri.parse(imageUrlStr);
        			if (fileUri != null) {
        	            targetFile = new File(fileUri.getPath());
        			}
    			}
                if (targetFile != null) {
    		    	try {
		    	    		
						/* Create a file on SD card */
    		    	    	AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(filePath);
    		    	    	copyAssetToFile(assetFileDescriptor, targetFile);
						// Asks the media scanner to index the new file so it can appear in the
						// MediaStore.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
					} catch (IOException e) {
						e.printStackTrace();
						// On a copy failure the partial file is deleted but fileUri is still
						// returned; setAsWallpaper then finds no row and no file, so no chooser
						// opens.
						targetFile.delete();
						Toast.makeText(Gallery116271.this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					} 
                }
        	}
        	
        	return fileUri;
        	
        }

    	return null;  
	}
	
	private static String buildUniqueFileUri(String parentDir, String name, String fileExt) {

		// Incrementally append 1, 2, 3 etc until we find a unique file path
		int i = 0;
		String fileName = name + fileExt;
		File file = new File(parentDir, fileName);
		while (file.exists()) {
			i++;
			fileName = name + i + fileExt;
			file = new File(parentDir, fileName);
		}
		
		return "file://" + parentDir + File.separator + fileName;
		
	}
	
	private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, final File targetFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {

		    // Copies through an 8192-byte buffer until read returns -1, writing only the bytes
		    // actually read each time.
		    int bufferSize = 8192;
		    
		    is = new BufferedInputStream(assetFileDescriptor.createInputStream());
		    os = new BufferedOutputStream(new FileOutputStream(targetFile));
		    
		    byte[] buffer = new byte[bufferSize];
		    int read = -1;
			while ((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}
			
		}
		catch (IOException e) {
		    e.printStackTrace();
		    throw e;
		}
		finally {
		    // Input is closed before output; closing the buffered output stream also flushes its
		    // remaining bytes to the file.
		    try {
		        if (is != null)
		            is.close();
		        if (os != null)
		            os.close();
			}
			catch (IOException e) {
			    e.printStackTrace();
			    // Close failures are rethrown as well, so callers see any IOException from either
			    // phase.
			    throw e;
			}
		}
	}

	private Intent createShareIntent(int position) {
		Intent sendIntent = null;

    	if (shareEnabled) {
            // Standard share setup of new intent
           sendIntent = new Intent(Intent.ACTION_SEND);
           // The MIME type is always image/jpeg, whatever the asset's extension.
           sendIntent.setType("image/jpeg");

			final String filePath = getPhotoPath(position);
			if (filePath != "") {
 	    		 // Share a managed photo file from our assets folder - get a content URI for the asset
    			 final Uri imageUri = Uri.parse("content://" + "com.mivorio.dev637672.app711622.provider" + ".FileAssetProvider/" + filePath);
    			 sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                 // Wraps the send intent in a chooser titled with the share_using string.
                 sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
			} else {
				sendIntent = null;
			}
    	}

		return sendIntent;
	}

	@Override
	public final void onItemClick(int position) {
		try {
			// The detail activity is looked up by name at run time; if the class is missing, the
			// exception is swallowed and the tap does nothing.
			Class<?> neededClass = Class.forName("com.mivorio.dev637672.app711622.Gallery116271_Content");
			Intent newIntent = new Intent(this, neededClass);
			// CLEAR_TOP reuses an existing detail activity in the task, and index_position carries
			// the tapped adapter position.
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.putExtra("index_position", position);
			ActivityLauncher.start(this, newIntent);
		} catch (ClassNotFoundException cnfe) {
		}
	}
	
}
