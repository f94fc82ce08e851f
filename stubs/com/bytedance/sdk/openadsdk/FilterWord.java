// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk, not served): every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class FilterWord {

    private String name;
    private List<FilterWord> options = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }
}
