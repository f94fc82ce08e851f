// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk, not served): every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {

    List<FilterWord> getFilterWords();

    PersonalizationPrompt getPersonalizationPrompt();
}
