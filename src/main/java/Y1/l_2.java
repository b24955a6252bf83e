/*
 * Supplies compiled SQL statements for the text that subclasses return from b(), sharing one
 * cached statement among callers through the flag a. A caller that wins the flag gets the cached
 * statement, compiled on first use, while the others each get a new one.
 */
package Y1;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class l_2 {
    public l_2(h_2 database) {
        b = database;
    }

    public final d2.f_2 a() {
        b.a();
        if (this.a.compareAndSet(false, true)) {
            if (c == null) {
                String sql = b();
                h_2 database = this.b;
                database.a();
                database.b();
                c = new d2.f_2(((d2.a_2) database.c.getWritableDatabase()).a.compileStatement(sql));
            }
            return c;
        }
        String sql = b();
        h_2 database = this.b;
        database.a();
        database.b();
        return new d2.f_2(((d2.a_2) database.c.getWritableDatabase()).a.compileStatement(sql));
    }

    public abstract String b();

    public final void c(d2.f_2 statement) {
        // Only the cached statement clears the flag, and a fresh one passed here changes nothing.
        if(statement == this.c) {
            this.a.set(false);
        }
    }

    public volatile d2.f_2 c;
    public final AtomicBoolean a = new AtomicBoolean(false);
    public final h_2 b;
}
