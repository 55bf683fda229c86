/*
 * Abstract data-binding base for the preferences screen. It keeps references to the title, the
 * toolbar container, two titled sections and a footer, plus the presenter that a concrete binding
 * receives through setViewModel.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.scanner.PreferencesPresenter;

/**
 * Base binding for the preferences screen. Fields are assigned once in the constructor.
 */
public abstract class PreferencesBindingBase extends ViewDataBinding {
  public final TextView textFooter;

  public final TextView section1Content;

  public final TextView section1Title;

  public final TextView section2Content;

  public final TextView section2Title;

  public final TextView title;

  public final View toolbarContainer;

  /**
   * The only field that is not final. Nothing in this class assigns it, so it stays null until it
   * is set from outside.
   */
  public PreferencesPresenter viewModel;

  /**
   * After the ViewDataBinding arguments come the layout's views, in the same order in which they
   * are stored below.
   */
  public PreferencesBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textFooter, TextView section1Content, TextView section1Title,
      TextView section2Content, TextView section2Title, TextView title, View toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textFooter = textFooter;
    this.section1Content = section1Content;
    this.section1Title = section1Title;
    this.section2Content = section2Content;
    this.section2Title = section2Title;
    this.title = title;
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * The footer shows the model's version name.
   */
  public abstract void setViewModel(PreferencesPresenter viewModel);
}
