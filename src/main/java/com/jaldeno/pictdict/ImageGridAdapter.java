/*
 * Supplies the cells of a topic grid, each pairing a fixed drawable with a topic name that
 * PDJNIInterface returns when the adapter is created. The constructor cleans the names once.
 * getView then inflates or reuses a grid_item layout, sets its image and sets its label in a
 * typeface chosen from the first language's font. The cell count comes from the drawable table,
 * not from the name list.
 */
package com.jaldeno.pictdict;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageGridAdapter extends BaseAdapter {
    final PDGridView gridView;
    
    /**
     * Fetched once per adapter; the constructor overwrites its entries with the cleaned names.
     */
    private String[] topicNames = PDJNIInterface.getTopicInterface();
    
    /**
     * Position i shows imageIds[i] beside topicNames[i], so this order must match the order of the
     * topics returned by the native side.
     */
    private int[] imageIds = {
        R.drawable.tile_00, R.drawable.tile_01, R.drawable.tile_02,
        R.drawable.tile_03, R.drawable.tile_04, R.drawable.tile_05,
        R.drawable.tile_06, R.drawable.tile_07, R.drawable.tile_08,
        R.drawable.tile_09, R.drawable.tile_10, R.drawable.tile_11,
        R.drawable.tile_12, R.drawable.tile_13, R.drawable.tile_14,
        R.drawable.tile_15, R.drawable.tile_16, R.drawable.tile_17,
        R.drawable.tile_18, R.drawable.tile_19, R.drawable.tile_20,
        R.drawable.tile_21
    };

    public ImageGridAdapter(PDGridView gridView) {
        super();
        
        this.gridView = gridView;
        // strip every "[...]" part of a topic name together with the character before it
        for (int i = 0; i < topicNames.length; ++i){
            String s = topicNames[i];
            while(true){
                // Repeats until no '[' or no ']' remains. Example: "Food [x]" has '[' at 5 and ']'
                // at 7, so substring(0, 4) "Food" plus substring(8) "" leaves "Food".
                int indBegin = s.indexOf("[");
                int indEnd   = s.indexOf("]");
                if(indBegin == -1 || indEnd == -1){
                    break;
                }
                int length = s.length();
                s = s.substring(0, indBegin - 1) + s.substring(indEnd + 1, length);
            }
            topicNames[i] = s;
        }
    }

    @Override
    public int getCount() {
        // Always 22 cells, one per drawable, whatever the number of topic names.
        return imageIds.length;
    }

    @Override
    public Object getItem(int id) {
        // Cells are identified only by position; no item object or id is provided.
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int posit, View convView, ViewGroup parent) {
        View view = convView;
        
        // Inflates only when no recycled view is passed in; a recycled view already has both
        // children, so only their content is reset below.
        if (view == null) {
            // PDGridView serves as the Context that supplies the inflater.
            LayoutInflater viewFactory = (LayoutInflater) gridView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = viewFactory.inflate(R.layout.grid_item, null, false);
        }
        
        ImageView imageView = (ImageView)view.findViewById(R.id.image_view);
        // Every position the grid asks for lies within imageIds, because getCount returns its
        // length.
        imageView.setImageResource(imageIds[posit]);
        imageView.setPadding(5, 5, 5, 5); 
        imageView.setAdjustViewBounds(true);
        
        TextView textView = (TextView)view.findViewById(R.id.text_view);
        // Positions at or past the number of names get no label or typeface update.
        if(topicNames.length > posit) {
            // langA is stored as a long in LanguagePrefs and narrowed to int for the eLang lookup.
            int    langA         = (int)LanguagePrefs.instance.langA;
            String        font   = null;
            Typeface      typeface  = null;
            
            // On these two editions the device locale's language replaces the chosen first
            // language, with English as the fallback inside defaultLanguageCode.
            if(BuildVariant.edition == ProductEdition.LUX || BuildVariant.edition == ProductEdition.ITRAVL2){
                langA = LanguagePrefs.defaultLanguageCode();
            }
            
            // Here the string from eLang.getFont is used as a full file path; in the else branch
            // it is used as a file name under the assets folder "fonts/".
            if (BuildVariant.edition == ProductEdition.LUX || BuildVariant.edition == ProductEdition.ITRAVL2) {
                String fontPath = eLang.getFont(langA);
                if (fontPath != null) {
                    typeface = Typeface.createFromFile(fontPath);
                }
            } else {
                AssetManager assetManager = gridView.getAssets();

                if (((font = eLang.getFont(langA)) != null)) { 
                    final String assetRoot = "fonts/";                                        
                    typeface = Typeface.createFromAsset(assetManager, assetRoot + font);
                }
            }
            
            // a null typeface falls back to the default one
            textView.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
            
            textView.setText(topicNames[posit]);
        }
        
        return view;
    }
}
