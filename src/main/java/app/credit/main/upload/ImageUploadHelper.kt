package app.credit.main.upload

import shared.base.app.helper.UploadHelper

/** Who receives the loan and the picture that proves it, as the order confirmation reads them. */
typealias ImageUploadHelper = UploadHelper
