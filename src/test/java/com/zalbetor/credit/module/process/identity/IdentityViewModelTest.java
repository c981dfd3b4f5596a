/*
 * Checks that IdentityViewModel keeps a saved path only for a non-empty picture while its
 * published identity info shows both given paths. A three-byte front file and an empty back file
 * are written to the app's files dir, set on the view model and published; idling the main looper
 * lets the posted value arrive. getSavedPath(true) returns the front path and getSavedPath(false)
 * returns "" because the back file is empty.
 */
package com.zalbetor.credit.module.process.identity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import lib.core.app.module.process.identity.IdentityManager;
import lib.core.app.module.process.identity.IdentityRepository;

@RunWith(RobolectricTestRunner.class)
public class IdentityViewModelTest {
    @Test
    public void aCapturedSideIsKeptAndShownButAnEmptyFileIsNotKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File front = new File(app.getFilesDir(), "front.jpg");
        try (FileOutputStream out = new FileOutputStream(front)) {
            out.write(new byte[]{1, 2, 3});
        }
        File back = new File(app.getFilesDir(), "back.jpg");
        back.createNewFile();
        IdentityViewModel viewModel = new IdentityViewModel(app, new IdentityManager(), new IdentityRepository());
        viewModel.setIdImagePath(front.getPath());
        viewModel.setBackImagePath(back.getPath());

        IdentityViewModel.publishState(viewModel);
        // The published state reaches the LiveData through the main looper; without idling,
        // getValue could still be unset.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(front.getPath(), viewModel.getSavedPath(true));
        assertEquals("", viewModel.getSavedPath(false));
        assertEquals(front.getPath(), viewModel.getIdentityInfo().getValue().getIdImage());
        assertEquals(back.getPath(), viewModel.getIdentityInfo().getValue().getBackImage());
    }
}
