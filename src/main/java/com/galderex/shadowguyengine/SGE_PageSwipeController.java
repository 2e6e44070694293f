/*
 * Tracks the horizontal offset of a row of equal-width pages, where page i sits at offset -i *
 * page width. Drag input goes to updateDisplacement, which moves the offset and builds up a
 * velocity. update, called every frame, limits overscroll, picks the destination page, turns a
 * fast fling into one extra page step, and while not pressed eases the offset toward the
 * destination. reset jumps straight to a page.
 */
package com.galderex.shadowguyengine;

public class SGE_PageSwipeController {
    protected int m_NumberOfPages;
    protected int m_PageWidth;
    protected int m_DestinationPage;
    protected float m_PagesVelocity;
    protected float m_PagesXDisp;
    protected int m_AdditionalDestinationPageChange;
    protected int m_AdditionalDestinationPageChangeInitPage;

    public SGE_PageSwipeController(int number_of_pages, int page_width) {
        this.m_NumberOfPages = number_of_pages;
        this.m_PageWidth = page_width;
        this.m_DestinationPage = 0;
        this.m_PagesVelocity = 0.0f;
        this.m_PagesXDisp = 0.0f;
        this.m_AdditionalDestinationPageChange = 0;
        this.m_AdditionalDestinationPageChangeInitPage = 0;
    }

    public float getPagesDisplacement() { return this.m_PagesXDisp; }
    public int getDestinationPage() { return this.m_DestinationPage; }
    /**
     * Rounds to the nearest page: offset -350 with width 100 gives 3.5, rounded to 4.
     */
    public int getCurrentPage() { return Math.round(-this.m_PagesXDisp/this.m_PageWidth); }
    public int getNumberOfPages() { return this.m_NumberOfPages; }
    public float getPageWidth() { return this.m_PageWidth; }
    public void reset(int destination_page) { // Sets all base variables and does not change page widths
        this.m_DestinationPage = destination_page;
        this.m_PagesVelocity = 0.0f;
        this.m_PagesXDisp = -this.m_DestinationPage*this.m_PageWidth;
        this.m_AdditionalDestinationPageChange = 0;
        this.m_AdditionalDestinationPageChangeInitPage = 0;
    }

    public void updateDisplacement(float disp) {
        this.m_PagesXDisp += disp;
        // Velocity is cleared only by reset, by update at an overscroll limit while moving
        // outward, or after a fling; nothing else reduces it.
        this.m_PagesVelocity += SGE_Constants.PageSwipeController.s_VelocityUpdateMultiplier*disp;
    }
    public void updateAdditionalDestinationPageChange(int change) {
        this.m_AdditionalDestinationPageChange += change;
        // Records the destination at the time of the request so update can measure later movement
        // from it.
        this.m_AdditionalDestinationPageChangeInitPage = this.m_DestinationPage;
    }

    public float getDistanceToPage(int page_index) {
        float disp_to_analyze = this.m_PagesXDisp;
        // Overscroll is ignored: with width 100 and three pages, offset 30 is read as 0, so page 1
        // is 100 away.
        if(disp_to_analyze > 0.0f) disp_to_analyze = 0.0f;
        else if(disp_to_analyze < -(this.m_NumberOfPages-1)*this.m_PageWidth) disp_to_analyze = -(this.m_NumberOfPages-1)*this.m_PageWidth;

        float page_disp = -page_index*this.m_PageWidth;
        return SGE_Math.abs(page_disp - disp_to_analyze);
    }

    public void update(float time_delta, boolean currently_pressed_down) {
        // Overscroll is limited to a tenth of a page past either end, and velocity that pushes
        // further out is cleared.
        float max_pages_deviation = this.m_PageWidth*0.1f;
        float max_pages_x_disp_left = -(this.m_NumberOfPages-1)*this.m_PageWidth - max_pages_deviation;
        float max_pages_x_disp_right = max_pages_deviation;
        if(this.m_PagesXDisp < max_pages_x_disp_left) {
            this.m_PagesXDisp = max_pages_x_disp_left;
            if(this.m_PagesVelocity < 0.0f) this.m_PagesVelocity = 0.0f;
        }
        else if(this.m_PagesXDisp > max_pages_x_disp_right) {
            this.m_PagesXDisp = max_pages_x_disp_right;
            if(this.m_PagesVelocity > 0.0f) this.m_PagesVelocity = 0.0f;
        }

        float pages_x_disp_abs = SGE_Math.abs(this.m_PagesXDisp);
        // The cast applies before the integer division: width 100 and offset -270 give page 2, and
        // the leftover 70 exceeds 62.5, so it becomes 3; at -260 it stays 2.
        this.m_DestinationPage = (int)pages_x_disp_abs/this.m_PageWidth;
        if(pages_x_disp_abs - this.m_DestinationPage*this.m_PageWidth > this.m_PageWidth*5.0f/8.0f) this.m_DestinationPage += 1;
        // A velocity above one page width counts as a fling: positive velocity steps back one page
        // and negative steps forward, unless a step is already pending.
        if(SGE_Math.abs(this.m_PagesVelocity) > this.m_PageWidth) {
            if(this.m_AdditionalDestinationPageChange == 0) this.updateAdditionalDestinationPageChange(this.m_PagesVelocity > 0.0f ? -1 : 1);
            this.m_PagesVelocity = 0.0f;
        }
        if(this.m_AdditionalDestinationPageChange != 0) {
            // Example: a pending +1 starting from page 2 keeps the destination at 3 while the
            // offset still maps to page 2. Once it maps to 3, the step is used up and the start
            // moves to 3. Movement against the pending direction cancels it, and at most one page
            // is used up per frame.
            int current_page_disp_from_init_page = this.m_DestinationPage - this.m_AdditionalDestinationPageChangeInitPage;
            if(this.m_AdditionalDestinationPageChange*current_page_disp_from_init_page < 0) this.m_AdditionalDestinationPageChange = 0;
            else {
                if (Math.abs(current_page_disp_from_init_page) > 0) {
                    boolean plus = current_page_disp_from_init_page >= 0;
                    this.m_AdditionalDestinationPageChange -= plus ? 1 : -1;
                    this.m_AdditionalDestinationPageChangeInitPage += (plus ? 1 : -1);
                }
                this.m_DestinationPage += this.m_AdditionalDestinationPageChange;
            }
        }

        // Clamped last so fling steps never aim past the first or the last page.
        if(this.m_DestinationPage < 0) this.m_DestinationPage = 0;
        else if(this.m_DestinationPage >= this.m_NumberOfPages) this.m_DestinationPage = this.m_NumberOfPages-1;

        if(!currently_pressed_down) {
            float dest_pages_x_disp_based_on_page_ind = -this.m_DestinationPage*this.m_PageWidth;
            float current_to_dest_diff = dest_pages_x_disp_based_on_page_ind - this.m_PagesXDisp;
            // Each frame closes s_PagesAutoVelocity * time_delta of the remaining gap, so the
            // motion slows near the target and stops within 1 unit instead of landing exactly on
            // it.
            if(SGE_Math.abs(current_to_dest_diff) > 1.0f) {
                float diff_decrease = SGE_Constants.PageSwipeController.s_PagesAutoVelocity*current_to_dest_diff*time_delta;
                this.m_PagesXDisp += diff_decrease;
            }
        }
    }
}
