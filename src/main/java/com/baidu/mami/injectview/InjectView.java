/*
 * Binds annotated fields of any object to views found in a view tree, using reflection over the
 * object's own declared fields. A field marked @ViewId gets the view with the annotation's id.
 * When that id is 0, the id comes from the R.id constant with the same name as the field. A field
 * marked @ListViewId must resolve to a ListView, which then receives the header and footer layouts
 * that the annotation lists. The layout overloads inflate through a shared LayoutInflater built
 * from the application instance.
 */
package com.baidu.mami.injectview;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.baidu.mami.R;
import com.baidu.mami.base.MyApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 注解view
 */

public class InjectView {

    /**
     * Created on first use from the application context and reused by every call after that.
     */
    private static LayoutInflater inflater;

    /**
     * 绑定view 一般在setContentView后直接调用这个方法,如：
     * InjectView.inject(this,this.getWindow().getDecorView());
     *
     * @param obj        任何对象
     * @param contentView 可被inflate出来的view
     */
    public static void inject(Object obj, View contentView) {
        // getDeclaredFields returns only the fields declared by this exact class, so fields
        // inherited from a superclass are never injected.
        Field[] fields = obj.getClass().getDeclaredFields();
        List<Field> notFoundValueFields = new ArrayList<Field>();
        // The first pass binds all annotated fields and reports whether any ListView field was
        // handled; only then does a second pass look up the @ViewId fields again, after the
        // headers and footers have been attached.
        boolean appendView = injectFields(obj, contentView, fields, notFoundValueFields);
        if (appendView) {
            injectViewIdFields(obj, contentView, fields, notFoundValueFields);
        }
    }

    /**
     * inflater layout 并进行绑定view,如：
     * View contentView = InjectView.inject(this,R.layout.home);
     *
     * @param obj            任何对象
     * @param layoutViewResID layoutID
     */
    public static View inject(Object obj, int layoutViewResID) {
        View contentView = getInflater().inflate(layoutViewResID, null);
        inject(obj, contentView);
        return contentView;
    }

    /**
     * inflater layout 并进行绑定view,如：
     * View contentView = InjectView.inject(R.layout.home);
     *
     * @param layoutViewResID layoutID
     */
    public static View inject(int layoutViewResID) {
        return getInflater().inflate(layoutViewResID, null);
    }

    private static boolean injectFields(Object obj, View contentView, Field[] fields,
            List<Field> notFoundValueFileds) {
        boolean appendView = false;
        for (Field field : fields) {
            try {
                // A @ViewId field is handled first and skipped for the ListView check, so a field
                // carrying both annotations is bound only as a plain view.
                if (injectViewIdField(obj, contentView, field, notFoundValueFileds)) {
                    continue;
                }
                if (injectListViewIdField(obj, contentView, field, notFoundValueFileds)) {
                    // Set for any @ListViewId field, even when the annotation lists no headers or
                    // footers.
                    appendView = true;
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                // Raised when the id is 0 and R.id has no field with this name; it becomes an
                // unchecked ViewIdNotFoundException that stops the whole injection.
                throw new ViewIdNotFoundException(field.getName());
            } catch (IllegalAccessException e) {
                // An inaccessible field is only printed, and injection continues with the next
                // field.
                e.printStackTrace();
            }
        }
        return appendView;
    }

    private static boolean injectViewIdFields(Object obj, View contentView, Field[] fields,
            List<Field> notFoundValueFileds) {
        boolean appendView = false;
        for (Field field : fields) {
            try {
                injectViewIdField(obj, contentView, field, notFoundValueFileds);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                throw new ViewIdNotFoundException(field.getName());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return appendView;
    }

    /**
     * 绑定ViewId
     */
    private static boolean injectViewIdField(Object obj, View contentView, Field field,
            List<Field> notFoundValueFileds) throws IllegalAccessException, NoSuchFieldException {
        // When no view matches, the field keeps its previous value and is only recorded in the
        // passed list; no exception is thrown.
        if (field.isAnnotationPresent(ViewId.class)) {
            int vid = (field.getAnnotation(ViewId.class)).value();
            View fview = injectField(obj, contentView, field, vid);
            if (fview == null) {
                notFoundValueFileds.add(field);
            }
            return true;
        }
        return false;
    }

    /**
     * 绑定ListViewId
     */
    private static boolean injectListViewIdField(Object obj, View contentView, Field field,
            List<Field> notFoundValueFileds) throws IllegalAccessException, NoSuchFieldException {
        if (field.isAnnotationPresent(ListViewId.class)) {
            ListViewId anno = field.getAnnotation(ListViewId.class);
            View fview = injectField(obj, contentView, field, anno.lvid());
            // Called even when no view was found; a null view fails the instanceof test in
            // addHeaderFooter and throws NotListViewException.
            addHeaderFooter(field, fview, anno);
            return true;
        }
        return false;
    }

    /**
     * 给一个注解了R.id.控件添加绑定值
     *
     * @throws NoSuchFieldException
     */
    private static View injectField(Object obj, View contentView, Field field, int vid)
            throws IllegalAccessException, NoSuchFieldException {
        // Falls back to R.id by field name; for example, a field named listView with no explicit
        // id resolves to R.id.listView.
        vid = vid != 0 ? vid : R.id.class.getField(field.getName()).getInt(null);
        View fview = contentView.findViewById(vid);
        if (fview != null) {
            field.setAccessible(true);
            try {
                // setAccessible lets private fields be written; a view whose class does not fit
                // the field's declared type throws IllegalArgumentException, which is turned into
                // a RuntimeException naming the id.
                field.set(obj, fview);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException("please check the type of R.id." + field.getName()
                        + " is right!");
            }
        }
        return fview;
    }

    private static void addHeaderFooter(Field field, View view, ListViewId anno) {
        // The id must point to a ListView or a subclass of it; anything else, including null,
        // throws.
        if (!(view instanceof ListView)) {
            throw new NotListViewException(field.getName());
        }
        ListView listview = (ListView) view;
        try {

            int ids[] = anno.headerView();
            for (int id : ids) {
                Log.i(InjectView.class.getSimpleName(), "addHeader:" + id);
                // Each header layout is inflated with no parent and added in array order, so the
                // first id becomes the topmost header.
                View headerView = getInflater().inflate(id, null);
                listview.addHeaderView(headerView);
            }
            ids = anno.footerView();
            for (int id : ids) {
                View footerView = getInflater().inflate(id, null);
                listview.addFooterView(footerView);
            }
        } catch (Exception e) {
            // Any inflate or add failure is turned into a RuntimeException, so a bad header or
            // footer id stops injection.
            e.printStackTrace();
            throw new RuntimeException(" add addHeaderFooter failed");
        }
    }

    static class ViewObjectNullException extends RuntimeException {

        public ViewObjectNullException(String fieldName) {
            super("(findViewById(R.id." + fieldName + ") value is null!");
        }

    }

    static class NotListViewException extends RuntimeException {

        private static final long serialVersionUID = -977178772612285963L;

        public NotListViewException(String fieldName) {
            super("R.id." + fieldName + " not ListView instance");
        }

    }

    static class ViewIdNotFoundException extends RuntimeException {

        private static final long serialVersionUID = -669699716851870725L;

        public ViewIdNotFoundException(String fieldName) {
            super("R.id." + fieldName + " not't found!");
        }
    }

    /**
     * Lazily built from the application instance, so it does not depend on the activity passed to
     * inject.
     */
    private static LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
        }
        return inflater;
    }

}
