/*
 * Pairs a section name with its list of items. Both are stored as passed, and the list is not
 * copied.
 */
package app.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Section {
    public static final int NONE = 0;
    public final String name;
    public final List<SectionItem> items;

    static {
        Collections.unmodifiableList(new ArrayList());
    }

    public Section(String name, List<SectionItem> list) {
        this.name = name;
        this.items = list;
    }
}
