/*
 * Final subclass of ViewDelegate that adds no members.
 */
package ui;

import viewsupport.ViewDelegate;

public final class ViewState extends ViewDelegate {}
