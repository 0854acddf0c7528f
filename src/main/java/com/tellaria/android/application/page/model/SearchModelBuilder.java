package com.tellaria.android.application.page.model;

import android.view.ViewParent;

import com.airbnb.epoxy.m_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.z_2;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import reactive.UrlObserver;

import app.settings.AppSettings;

/**
 * Builder for SearchModel with fluent setters and the cell_search layout. equals and hashCode
 * cover its four fields, so changing any of them makes the model compare unequal.
 */
public class SearchModelBuilder extends SearchModel implements z_2 {
    public SearchModelBuilder() {
        super();
    }

    @Override
    public SearchModelBuilder s(long id) {
        super.s(id);
        return this;
    }

    public SearchModelBuilder setConfiguration(AppSettings config) {
        y();
        this.config = config;
        return this;
    }

    public SearchModelBuilder setParent(TypedContents parent) {
        y();
        this.contents = parent;
        return this;
    }

    public SearchModelBuilder setStructure(AppStructure appStructure) {
        y();
        this.appStructure = appStructure;
        return this;
    }

    public SearchModelBuilder setClickObserver(UrlObserver observer) {
        y();
        this.navigator = observer;
        return this;
    }

    @Override
    public void a(Object holder, int position) {
        // Both checks report through H with a fixed message and the position; the holder and
        // controller are not used.
        throwChangedDuringBind((Holder)holder, position);
    }

    @Override
    public void b(v_2 controller, Object holder, int position) {
        throwChangedBeforeBind(controller, (Holder)holder, position);
    }

    @Override
    public void B(float x, float y, int firstVisibleItemPosition, int lastVisibleItemPosition, Object holder) {
        // The Object and p_2 overloads go to the same helpers, so either path behaves the same.
        bindWithPositions(x, y, firstVisibleItemPosition, lastVisibleItemPosition, (Holder)holder);
    }

    @Override
    public void C(int totalItemsAfterLoad, Object holder) {
        bindPosition(totalItemsAfterLoad, (Holder)holder);
    }

    @Override
    public void P(float x, float y, int firstVisibleItemPosition, int lastVisibleItemPosition, p_2 holder) {
        bindWithPositions(x, y, firstVisibleItemPosition, lastVisibleItemPosition, (Holder)holder);
    }

    @Override
    public void Q(int totalItemsAfterLoad, p_2 holder) {
        bindPosition(totalItemsAfterLoad, (Holder)holder);
    }

    @Override
    public void f(m_2 controller) {
        super.f(controller);
        g(controller);
    }

    @Override
    public void G(Object holder) {
        unbindHolder((Holder)holder);
    }

    public void unbindHolder(Holder holder) {
        super.R(holder);
    }

    /**
     * Only another SearchModelBuilder can be equal. Fields are compared null-safely, and two nulls
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof SearchModelBuilder)) return false;
        if (!super.equals(o)) return false;

        SearchModel model = (SearchModel) o;

        if (contents != null ? !contents.equals(model.contents) : model.contents != null) {
            return false;
        }

        if (appStructure != null ? !appStructure.equals(model.appStructure) : model.appStructure != null) {
            return false;
        }

        if (config != null ? !config.equals(model.config) : model.config != null) {
            return false;
        }

        return !(navigator != null ? !navigator.equals(model.navigator) : model.navigator != null);
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, consistent with equals treating two nulls as equal.
        int result = super.hashCode();
        // four slots that always contribute zero
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (contents != null ? contents.hashCode() : 0);
        result = 31 * result + (appStructure != null ? appStructure.hashCode() : 0);
        result = 31 * result + (config != null ? config.hashCode() : 0);
        result = 31 * result + (navigator != null ? navigator.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels differ from field names: parent is contents, structure is appStructure,
        // configuration is config, urlObserver is navigator.
        return "SearchModel_{" +
                "parent=" + contents +
                ", structure=" + appStructure +
                ", configuration=" + config +
                ", urlObserver=" + navigator +
                "}" + super.toString();
    }

    public void bindWithPositions(float x, float y, int firstVisibleItemPosition, int lastVisibleItemPosition, Holder holder) {
        super.P(x, y, firstVisibleItemPosition, lastVisibleItemPosition, holder);
    }

    public void bindPosition(int totalItemsAfterLoad, Holder holder) {
        super.Q(totalItemsAfterLoad, holder);
    }

    @Override
    protected int l() { return R.layout.cell_search; }

    public void throwChangedDuringBind(Holder holder, int position) {
        H("The model was changed during the bind call.", position);
    }

    public void throwChangedBeforeBind(v_2 epoxyController, Holder holder, int position) {
        H("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    protected Holder L(ViewParent parent) {
        // A fresh Holder for every call; the parent is not used.
        return new Holder();
    }
}
