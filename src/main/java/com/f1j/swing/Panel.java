package com.f1j.swing;

import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JPanel;

/**
 * The base of the components that show a document; changes to the document are made under its
 * lock.
 */
public class Panel extends JPanel {

   private final ReentrantLock lock = new ReentrantLock();

   public void getLock() {
      lock.lock();
   }

   public void releaseLock() {
      lock.unlock();
   }
}
