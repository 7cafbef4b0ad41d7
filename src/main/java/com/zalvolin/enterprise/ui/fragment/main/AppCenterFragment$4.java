package com.zalvolin.enterprise.ui.fragment.main;

/**
 * Runnable that calls search on the fragment with the captured keyword.
 */
class AppCenterFragment$4 implements Runnable {
   String val$s;
   AppCenterFragment this$0;

   @Override
   public void run() {
      this.this$0.search(this.val$s);
   }
}
