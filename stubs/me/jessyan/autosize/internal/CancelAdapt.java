// Stand-in for me.jessyan.autosize (AndroidAutoSize, not served). An activity implementing this
// keeps the system density: AutoSize does not adapt it.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
