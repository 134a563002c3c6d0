/*
 * Builds the view holder for one recommendation view type by reflection. It inflates the
 * template's layout for that type, looks up the holder class in the template's view-type map, then
 * calls its constructor.
 */
package com.baidu.voice.assistant.ui.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RecommendTemplateReflecter {


    /**
     * Returns null instead of throwing when the holder cannot be built, so callers must handle a
     * null holder.
     */
    public static RecommendTemplateBaseHolder getViewHolder(Context context, ViewGroup viewGroup,
                                             int viewType,
                                             RecommendTemplateCallback recommendTemplateCallback,
                                             RecommendTemplate recommendTemplate) {
        // Passing the parent with attachToRoot false gives the layout its parent's layout params
        // without attaching it; this uses the parent's context, not the context argument.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(recommendTemplate.getLayout(viewType),
                        viewGroup, false);
        // A view type missing from the map yields null here and a NullPointerException on the next
        // line.
        RecommendTemplateBaseHolderConfig config =
                recommendTemplate.getItemViewTypeMap().get(viewType);
        Class<? extends RecommendTemplateBaseHolder> holderClass = config.getHolderClass();
        RecommendTemplateBaseHolder holder;
        try {
            // getConstructor finds only a public constructor taking exactly (Context, View,
            // RecommendTemplateCallback).
            Constructor<?> constructor = holderClass.getConstructor(Context.class, View.class,
                    RecommendTemplateCallback.class);
            holder = (RecommendTemplateBaseHolder) constructor
                    .newInstance(context, view, recommendTemplateCallback);
            return holder;
        } catch (NoSuchMethodException e) {
            // 创建失败时返回null
        } catch (IllegalAccessException e) {
            // 创建失败时返回null
        } catch (InstantiationException e) {
            // 创建失败时返回null
        } catch (InvocationTargetException e) {
            // 创建失败时返回null
        }
        // Reached after any reflective failure, including an exception thrown inside the holder's
        // constructor.
        return null;
    }
}
