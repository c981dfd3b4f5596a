// Part of the stand-in for the liveness SDK (not served): the size of the camera preview.
package core.loan.liveness

class PreviewSize(val width: Int, val height: Int)
