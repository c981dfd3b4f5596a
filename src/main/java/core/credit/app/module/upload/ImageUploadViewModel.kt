package core.credit.app.module.upload

import lib.core.app.base.ActivityViewModelHost

/** The screen's image uploads (the beneficiary's certificate); the screen observes its loading state. */
class ImageUploadViewModel : ActivityViewModelHost()
