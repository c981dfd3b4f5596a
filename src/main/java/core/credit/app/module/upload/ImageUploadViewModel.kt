package core.credit.app.module.upload

/** The screen's image uploads (the beneficiary's certificate): the upload view model, whose loading state the screen observes. */
typealias ImageUploadViewModel = app.credit.core.module.upload.SecondaryViewModel
