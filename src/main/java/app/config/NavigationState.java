/*
 * Holds the source, sections, handler and title of a navigation state in final fields. Builder
 * exposes the same four values as plain mutable fields.
 */
package app.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NavigationState {
    public static final int NONE = 0;
    public final NavigationSource source;
    public final List<Section> sections;
    public final NavigationHandler handler;
    public final String title;

    static {
        Collections.unmodifiableList(new ArrayList());
    }

    public NavigationState(NavigationSource navigationSource, List<Section> list, NavigationHandler navigationHandler, String title) {
        this.source = navigationSource;
        // The list reference is stored as given and is not copied, so later changes the caller
        // makes to it show through here.
        this.sections = list;
        this.handler = navigationHandler;
        this.title = title;
    }

    public static final class Builder {
        public NavigationSource source;
        /**
         * Raw ArrayList, so nothing checks what type of element is added.
         */
        public ArrayList sections;
        public NavigationHandler handler;
        public String title;
    }
}
