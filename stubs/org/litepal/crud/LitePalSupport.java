// Stand-in for LitePal's LitePalSupport (org.litepal, not served): the entities only extend it.
package org.litepal.crud;

public class LitePalSupport {
}
