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
    
    private String[] topicNames = PDJNIInterface.getTopicInterface();
    
    private int[] imageIds = {
        2130837531, 2130837525, 2130837538,
        2130837536, 2130837528, 2130837537,
        2130837529, 2130837533, 2130837532,
        2130837534, 2130837535, 2130837530,
        2130837527, 2130837542, 2130837521,
        2130837541, 2130837526, 2130837524,
        2130837540, 2130837539, 2130837522,
        2130837523
    };

    public ImageGridAdapter(PDGridView gridView) {
        super();
        
        this.gridView = gridView;
        // strip every "[...]" part of a topic name together with the character before it
        for (int i = 0; i < topicNames.length; ++i){
            String s = topicNames[i];
            while(true){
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
        return imageIds.length;
    }

    @Override
    public Object getItem(int id) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int posit, View convView, ViewGroup parent) {
        View view = convView;
        
        if (view == null) {
            LayoutInflater viewFactory = (LayoutInflater) gridView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = viewFactory.inflate(R.layout.grid_item, null, false);
        }
        
        ImageView imageView = (ImageView)view.findViewById(R.id.image_view);
        imageView.setImageResource(imageIds[posit]);
        imageView.setPadding(5, 5, 5, 5); 
        imageView.setAdjustViewBounds(true);
        
        TextView textView = (TextView)view.findViewById(R.id.text_view);
        if(topicNames.length > posit) {
            int    langA         = (int)LanguagePrefs.instance.langA;
            String        font   = null;
            Typeface      typeface  = null;
            
            if(BuildVariant.edition == ProductEdition.LUX || BuildVariant.edition == ProductEdition.ITRAVL2){
                langA = LanguagePrefs.defaultLanguageCode();
            }
            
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
            textView.setTypeface(Typeface.create(typeface, 0));
            
            textView.setText(topicNames[posit]);
        }
        
        return view;
    }
}
