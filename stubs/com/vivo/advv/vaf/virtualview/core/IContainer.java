// Stand-in for the layout-template engine's container: the view that holds a built tree.
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
