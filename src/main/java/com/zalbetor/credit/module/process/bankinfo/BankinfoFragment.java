/*
 * Configures the bank-information step of the loan process on top of BankinfoParentFragment. It
 * supplies the page number and tracking event codes, and handles back-press, confirm and upload
 * callbacks. When the remote config turns on the salary-sheet flow, it also swaps the header
 * image, sets a styled text line and attaches a layout listener. The from_type argument read in
 * onCreate decides whether a back press or a successful upload closes the fragment or continues
 * the flow.
 */
package com.zalbetor.credit.module.process.bankinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.text.span.builder.SpanTextBuilder;
import app.widget.util.DensityUtils;
import com.zalbetor.credit.bean.rspbean.ConfigInfo;
import com.zalbetor.credit.bean.rspbean.ResultUploadInfo;
import com.zalbetor.credit.util.ViewUtils;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BankinfoFragment extends BankinfoParentFragment {

  public static final Companion Companion = new Companion(null);
  public static final int TYPE_DEFAULT = 0; //默认类型
  public static final int TYPE_FROM_REVIEW = 1; //来自预审的bankinfo
  public static final String PARAM_FROM_TYPE = "from_type";

  /**
   * Set once in onCreate; the back-press and upload-success callbacks compare it with
   * TYPE_FROM_REVIEW to choose between closing and continuing.
   */
  public int fromType;

  /**
   * Empty companion holder; its constructor ignores the marker argument, and the constants are
   * declared on the outer class.
   */
  public static final class Companion {

    public Companion(final DefaultConstructorMarker $constructor_marker) {
    }
  }

  @Override
  public boolean isSkipProcessListActivity() {
    return false;
  }

  @Override
  public void onCreate(final Bundle bundle) {
    super.onCreate(bundle);
    final Bundle arguments = getArguments();
    // A missing arguments bundle gives TYPE_DEFAULT. A bundle without from_type also gives
    // TYPE_DEFAULT, because Bundle.getInt returns 0 for an absent key.
    fromType = arguments == null ? BankinfoFragment.TYPE_DEFAULT : arguments.getInt(PARAM_FROM_TYPE);
  }

  @Override
  public boolean onFragmentBackPressed() {
    // Entered from pre-review, back closes this fragment and returns true, so the parent's back
    // handling does not run.
    if (fromType == BankinfoFragment.TYPE_FROM_REVIEW) {
      this.finish();
      return true;
    }
    return super.onFragmentBackPressed();
  }

  @Override
  public void onViewCreated(final View view, final Bundle bundle) {
    super.onViewCreated(view, bundle);
    final ConfigInfo configInfo = ViewUtils.getConfigInfo();

    boolean salarySheetFlow = false;
    if (configInfo != null) {
      salarySheetFlow = configInfo.isSalarySheetFlow();
    }
    // With no config, or with the flag off, the page keeps its default layout and none of the
    // steps below run.
    if (!salarySheetFlow) {
      return;
    }
    final View view1 = getView();
    AppCompatImageView icon;
    // Each lookup goes through getView() and is null-guarded, so a missing root or child view just
    // skips that step.
    if (view1 == null) {
      icon = null;
    } else {
      icon = view1.findViewById(com.appsflyer.R.id.image);
    }
    if (icon != null) {
      icon.setImageResource(R.drawable.so);
    }
    final Context context = getContext();
    if (context != null) {
      // The text is built in three pieces, in this order: a string resource, then the literal 50%
      // in a resource colour, then a second string sized at 16dp converted to pixels.
      final SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
      spanTextBuilder.appendText(context, R.string.ya);
      spanTextBuilder.appendColorText(
          ContextCompat.getColor(context, R.color.de), "50%");
      int dp = (int) DensityUtils.dpToPx(16f);
      String string = context.getString(R.string.fv);
      spanTextBuilder.appendSizeText(dp, new String[]{string});
      final SpannableString spanned = spanTextBuilder.build();
      final View view2 = getView();
      TextView textView2;
      if (view2 == null) {
        textView2 = null;
      } else {
        textView2 = view2.findViewById(R.id.ai_);
      }
      if (textView2 != null) {
        textView2.setText(spanned);
      }
    }
    final View view3 = getView();
    ConstraintLayout constraintLayout;
    if (view3 == null) {
      constraintLayout = null;
    } else {
      constraintLayout = view3.findViewById(R.id.ix);
    }
    if (constraintLayout != null) {
      // Passes this fragment to SalarySheetListener, which ViewUtils registers as the container's
      // layout listener.
      ViewUtils.setOnLayoutListener(constraintLayout, new SalarySheetListener(BankinfoFragment.this));
    }
  }

  @Override
  public Map<Integer, String> initClickDot() {
    // Resulting type: LinkedHashMap
    Map m = new LinkedHashMap<Integer, String>();
    // Insertion-ordered map from three clickable view ids to their event codes.
    m.put(R.id.ef, "1034-2");
    m.put(R.id.fd, "1034-1");
    m.put(R.id.aec, "1034-5");
    return m;
  }

  @Override
  public Map<Integer, String> initEditDot() {
    // Resulting type: LinkedHashMap
    Map m = new LinkedHashMap<Integer, String>();
    // No edit fields are tracked on this page, so the map stays empty.
    return m;
  }

  @Override
  public void uploadClick() {
    super.uploadClick();
    // The parent's upload handling runs first, and the event is reported afterwards.
    reportEvent("1034-6");
  }

  @Override
  public void uploadSuccess(final ResultUploadInfo resultUploadInfo) {
    super.uploadSuccess(resultUploadInfo);
    reportEvent("1034-12");
    // When entered from pre-review, a successful upload returns to the caller instead of advancing
    // to the next process page.
    if (fromType == BankinfoFragment.TYPE_FROM_REVIEW) {
      this.finish();
    } else {
      jumpNextPage(resultUploadInfo);
    }
  }

  @Override
  public String getEntryEvent() {
    return "1034-8";
  }

  @Override
  public String getBackEvent() {
    return "1034-9";
  }

  @Override
  public String getStayEvent() {
    return "1034-7";
  }

  @Override
  public void confirmClick() {
    reportEvent("1034-11");

    // The confirm event is reported before the upload starts.
    uploadCurrentInfo();
  }

  @Override
  public void dialogExit() {
    reportEvent("1034-10");
  }

  @Override
  public String getPageNumber() {
    return "1034";
  }
}
