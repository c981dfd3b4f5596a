package common.text.mask

import android.text.method.ReplacementTransformationMethod

/** Shows an RFC field's text in capitals, whatever case was typed or set. */
class MaskTransformation : ReplacementTransformationMethod() {
    override fun getOriginal(): CharArray = "abcdefghijklmnopqrstuvwxyzñ".toCharArray()

    override fun getReplacement(): CharArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZÑ".toCharArray()
}
