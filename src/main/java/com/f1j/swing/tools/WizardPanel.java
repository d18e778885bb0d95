package com.f1j.swing.tools;

import com.f1j.util.RscBase;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The pages of a wizard, one shown at a time under its title, and the Back, Next, Finish and
 * Cancel buttons. Back returns along the pages shown before.
 */
public class WizardPanel extends JPanel implements ActionListener {

   protected WizardBase wizard;
   private WizardPage[] pages;
   private int current;
   private Stack<Integer> history = new Stack<>();
   private CardLayout cards = new CardLayout();
   private JPanel area = new JPanel(cards);
   private JLabel title = new JLabel();
   private JButton back, next, finish, cancel;

   public WizardPanel(RscBase resources) {
      super(new BorderLayout());
      title.setFont(title.getFont().deriveFont(Font.BOLD));
      title.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(back = new JButton(resources.getString(862)));
      buttons.add(next = new JButton(resources.getString(863)));
      buttons.add(finish = new JButton(resources.getString(864)));
      buttons.add(cancel = new JButton(resources.getString(852)));
      back.addActionListener(this);
      next.addActionListener(this);
      finish.addActionListener(this);
      cancel.addActionListener(this);
      add(title, BorderLayout.NORTH);
      add(area);
      add(buttons, BorderLayout.SOUTH);
   }

   public void setPageCount(int count) {
      pages = new WizardPage[count];
   }

   public void setPage(int index, WizardPage page) {
      pages[index] = page;
      page.panel = this;
      page.initControls();
      area.add(page, Integer.toString(index));
   }

   void start(int index) {
      history.clear();
      showPage(index);
   }

   private void showPage(int index) {
      current = index;
      title.setText(pages[index].getTitle());
      cards.show(area, Integer.toString(index));
      back.setEnabled(!history.isEmpty());
      pages[index].pageShown();
      wizard.pack();
   }

   /**
    * Goes on from the page shown to the page, which Back returns from. Only the start page and
    * the pages that say so go without Next.
    */
   protected void goTo(int index) {
      next.setEnabled(true);
      history.push(current);
      showPage(index);
   }

   /**
    * Takes the values of the page shown and returns the page that would follow it.
    */
   protected int takeValues() {
      return pages[current].nextPage();
   }

   /**
    * Takes the values of the page shown on Finish; false keeps the wizard open.
    */
   protected boolean apply() throws Throwable {
      takeValues();
      return true;
   }

   public void setBackEnabled(boolean enabled) {
      back.setEnabled(enabled);
   }

   public void setNextEnabled(boolean enabled) {
      next.setEnabled(enabled);
   }

   public void setFinishEnabled(boolean enabled) {
      finish.setEnabled(enabled);
   }

   public void setCancelEnabled(boolean enabled) {
      cancel.setEnabled(enabled);
   }

   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == back) {
         next.setEnabled(true);
         showPage(history.pop());
      } else if (e.getSource() == next) {
         int page = takeValues();
         if (page >= 0) {
            goTo(page);
         }
      } else if (e.getSource() == finish) {
         wizard.finish();
      } else {
         wizard.dispose();
      }
   }
}
