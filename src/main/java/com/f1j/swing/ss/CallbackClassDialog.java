/*
 * Lets the user name a class and an optional location to load it from, then creates that class and
 * runs it as a callback on the dialog's book model. createControls fills both fields from the
 * Designer's stored path and class name, and applyChanges reads them back and builds a
 * URLClassLoader over the path. Any failure in loading, creating or running the callback is
 * reported as F1Exception 11.
 */
package com.f1j.swing.ss;

import com.f1j.ss.BookModelCallback;
import com.f1j.swing.JBook;
import com.f1j.swing.designer.Designer;
import com.f1j.util.F1Exception;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class CallbackClassDialog extends BookDialog {
   private JTextField classNameField;
   private JTextField classPathField;

   public CallbackClassDialog(JBook book) {
      super(book, true, 729);
   }

   protected JComponent getFocusComponent() {
      // Focus starts on the class path field, not the class name field.
      return this.classPathField;
   }

   protected void createControls() {
      super.createControls();
      this.classPathField = this.getTextField(822);
      this.classNameField = this.getTextField(823);
      this.classPathField.setText(Designer.getInstance().getCallbackClassPath());
      this.classNameField.setText(Designer.getInstance().getCallbackClassName());
   }

   protected void applyChanges() throws Throwable {
      String path = this.classPathField.getText();
      String callbackClass = this.classNameField.getText();
      // With an empty class name nothing is loaded and the Designer's stored values stay as they
      // were.
      if (callbackClass.length() != 0) {
         Object callback = null;
         URL[] urls = null;
         if (path.length() != 0) {
            // anything that is not a URL is treated as a local file path
            if (path.startsWith("http:") || path.startsWith("https:") || path.startsWith("file:")) {
               urls = new URL[]{new URL(path)};
            } else {
               urls = new URL[]{new File(path).toURL()};
            }
         }

         // An empty path gives the loader no URLs, so only classes its default parent loader can
         // find will load.
         if (urls == null) {
            urls = new URL[0];
         }

         // A new loader is built on each apply, so the class is looked up again from the path each
         // time.
         ClassLoader cl = new URLClassLoader(urls);

         try {
            callback = cl.loadClass(callbackClass).newInstance();
            // The values are saved only after newInstance succeeds, but before the cast and the
            // callback run, so they stay saved even when the callback fails.
            Designer.getInstance().setCallbackClassPath(path);
            Designer.getInstance().setCallbackClassName(callbackClass);
            ((BookModelCallback)callback).callback(super.model);
         } catch (Throwable e) {
            // Every Throwable, including errors raised inside the callback, becomes the same error
            // code, and the original exception is not attached.
            throw new F1Exception((short)11);
         }
      }
   }
}
