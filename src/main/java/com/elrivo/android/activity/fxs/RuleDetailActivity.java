/*
 * Static screen that shows two fixed rule texts, one for rewards and one for recommendations,
 * rendered as HTML in text views. loadData sets up the title bar and passes each string through
 * Html.fromHtml. As a result, <br> becomes a line break and the font tags colour the percentages.
 * The back key finishes the screen.
 */
package com.elrivo.android.activity.fxs;

import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.widget.TitleView;

public class RuleDetailActivity extends BaseActivity {
    private TitleView titleView;
    private TextView rewardText;
    private TextView recommendText;
    /**
     * Reward rules: 50% of the membership fee for each recommended paid member. Each recommended
     * agent also earns the recommender 20% of the fee from that agent's first paid member.
     */
    public String rewardRuleHtml = "1、每成功推荐一位付费会员，收取<font color=#ff802c>50%</font>会员费提成。<br>" +
            "2、每成功推荐一位代理商，收取该代理商发展的首位付费会员<font color=#ff802c>20%</font>会员费。<br>" +
            "3、成功推荐的代理商后，如果他没有成功推荐付费会员，则没有提成(自己推荐付费会员有提成，见1)。";
    /**
     * Recommendation rules with a worked chain. If A recommends agent B and B recommends paid
     * member D, B earns 50% of D's fee and A earns 20%. Members recommended by B's agent C earn A
     * nothing.
     */
    public String recommendRuleHtml = "1、每位代理商都可以推荐代理商和会员。<br>" +
            "2、代理商推荐的代理商可以多个，但代理商只可以收取每个被推荐的代理商所推荐" +
            "<font color=#ff802c> 首个付费用户20% </font>会员费，往下产生的费用不再累计。如A推荐B为代理商，B之后可以推荐代理商C，或付费会员D，那么B可以获取D所产生的50%会员费提成，A可以获取D所产生的20%会员费提成。而C推荐的付费用户或代理商与A不再有关，如此递减。<br>" +
            "3、成功推荐的代理商后，如果他没有成功推荐付费用户，则没有提成(自己推荐付费会员有提成，见1)。";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule_detail;
    }

    @Override
    protected void initViews() {
        // The title bar here uses the tv_title_recommend id, not title_view as in the other
        // screens.
        titleView = (TitleView)findViewById(R.id.tv_title_recommend);
        rewardText = (TextView)findViewById(R.id.tv_rule_reward);
        recommendText = (TextView)findViewById(R.id.tv_rule_recommend);
    }

    @Override
    protected void loadData() {
        titleView.setLeftBtnImg();
        titleView.setTitle("奖励和推荐规则");
        titleView.setBgColor(R.color.white,R.color.blue_btn);
        rewardText.setText(Html.fromHtml(rewardRuleHtml));
        recommendText.setText(Html.fromHtml(recommendRuleHtml));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {

    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed; only the first non-repeated down event finishes the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (event.getRepeatCount() == 0)) {
                finish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
