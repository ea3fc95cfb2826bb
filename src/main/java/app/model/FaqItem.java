package app.model;

/**
 * A read-only FAQ entry with a section number. It has getters only, with no setters or
 * constructor.
 */
public class FaqItem {
    @d.d.f.s.c_2("section")
    private int section;
    @d.d.f.s.c_2("question")
    private String question;
    @d.d.f.s.c_2("answer")
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public int getSection() {
        return section;
    }
}
