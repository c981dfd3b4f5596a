/*
 * Static references to the generated styleable arrays, giving the custom views one shared place to
 * take their attribute sets from.
 */
package app.res.styleable;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

/**
 * The attribute arrays the custom views read; each view reads its values by position in its array.
 */
public final class BaseInfoStyleable {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private BaseInfoStyleable() {
    }

    /**
     * Each field holds the same array object as R.styleable and not a copy, so an element written
     * through either changes what every reader of that styleable sees.
     */
    public static final int[] a = R.styleable.AccountItemLayout;
    /**
     * Field names do not always match their styleable: attrArray points to BaseInfoView,
     * DividerAttrs to DividerView and FLOW_LAYOUT to FlowLayoutView.
     */
    public static final int[] attrArray = R.styleable.BaseInfoView;
    public static final int[] CircleHintView = R.styleable.CircleHintView;
    public static final int[] CodeEditText = R.styleable.CodeEditText;
    public static final int[] CopyView = R.styleable.CopyView;
    public static final int[] CountdownView = R.styleable.CountdownView;
    public static final int[] DividerAttrs = R.styleable.DividerView;
    public static final int[] FLOW_LAYOUT = R.styleable.FlowLayoutView;
    public static final int[] IdentityView = R.styleable.IdentityView;
    public static final int[] LOAN_SEEK_BAR = R.styleable.LoanSeekBar;
    public static final int[] LoadingPointView = R.styleable.LoadingPointView;
    public static final int[] LoadingStatusView = R.styleable.LoadingStatusView;
    public static final int[] lineEditTextAttrs = R.styleable.LineEditText;
    public static final int[] MAX_HEIGHT_LAYOUT = R.styleable.MaxHeightLayout;
    public static final int[] PROCESS_VIEW = R.styleable.ProcessView;
    public static final int[] RepayItemLayout = R.styleable.RepayItemLayout;
    public static final int[] SquarePlateView = R.styleable.SquarePlateView;
    public static final int[] TextViewLine = R.styleable.TextViewLine;
}
